/*
 * Opens Android date pickers and converts date strings between fixed patterns, all through static
 * methods that share no state. Each picker method builds a Calendar at the current moment or at a
 * given day, then creates a DatePickerDialog that opens on that day. Some of these methods set
 * earliest or latest selectable days before showing the dialog. When the user picks a day, the
 * listener builds a zero-padded dd-MM-yyyy string and writes it into a view or hands it to a
 * listener. The conversion methods parse with one SimpleDateFormat pattern and format with
 * another, returning null when parsing fails. getDates expands a yyyy-MM-dd range into one Date
 * per day.
 */
package com.example.school_project.Util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.example.school_project.listener.RegistrationListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimeFormater {

    /**
     * Opens on today with today as the latest selectable day, so only past and current dates can
     * be chosen.
     */
    public static void selectDate(Context context, final EditText ev) {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateTimeSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearN, int monthofyearN, int dayofMonthN) {
                String dayn = dayofMonthN + "";
                // DatePicker reports months from 0, so one is added: monthofyearN 8 becomes "9"
                // and then "09" below.
                String monthn = (monthofyearN + 1) + "";

                // Padding keeps day and month at two digits each, e.g. day 7 becomes "07", so the
                // result always matches dd-MM-yyyy.
                if (dayn.length() == 1) {
                    dayn = "0" + dayn;
                }
                if (monthn.length() == 1) {
                    monthn = "0" + monthn;
                }
                ev.setText(dayn + "-" + monthn + "-" + yearN);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context,
                mDateTimeSetListener, year, month, day);
        // cal still holds the current instant here, so future days are disabled.
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        dialog.show();
    }

    /**
     * Same output as the EditText picker, but today is the earliest selectable day, so only today
     * and later dates can be chosen.
     */
    public static void selectDateMin(Context context, final TextView ev) {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateTimeSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearN, int monthofyearN, int dayofMonthN) {
                String dayn = dayofMonthN + "";
                String monthn = (monthofyearN + 1) + "";

                if (dayn.length() == 1) {
                    dayn = "0" + dayn;
                }
                if (monthn.length() == 1) {
                    monthn = "0" + monthn;
                }

                ev.setText(dayn + "-" + monthn + "-" + yearN);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context,
                mDateTimeSetListener, year, month, day);
        dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
        dialog.show();
    }

    /**
     * No bounds are set, so any date can be picked.
     */
    public static void selectDateOpen(Context context, final TextView ev) {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateTimeSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearN, int monthofyearN, int dayofMonthN) {
                String dayn = dayofMonthN + "";
                String monthn = (monthofyearN + 1) + "";

                if (dayn.length() == 1) {
                    dayn = "0" + dayn;
                }
                if (monthn.length() == 1) {
                    monthn = "0" + monthn;
                }
                ev.setText(dayn + "-" + monthn + "-" + yearN);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context,
                mDateTimeSetListener, year, month, day);
        dialog.show();
    }

    /**
     * Moves the current date to day 1 of its month and formats it as dd-MM-yyyy, so the day part
     * is always "01"; a Calendar.MONTH of 2 becomes "03".
     */
    public static String getFirstDateOfMonth(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        String dayn = cal.get(Calendar.DAY_OF_MONTH)+"";
        String monthn = cal.get(Calendar.MONTH)+1+"";

        if (dayn.length() == 1) {
            dayn = "0" + dayn;
        }
        if (monthn.length() == 1) {
            monthn = "0" + monthn;
        }
        return dayn + "-" + monthn + "-" + cal.get(Calendar.YEAR);
    }

    /**
     * Returns Date.toString output (weekday, month name, day, time, zone, year), not the
     * dd-MM-yyyy layout the pickers produce.
     */
    public static String gettodaydate(){
        Date date=new Date();

        return date.toString();
    }

    /**
     * Same bounds as the EditText version, but the string is passed to ev.success instead of being
     * set on a view.
     */
    public static void selectDate(Context context, final RegistrationListener ev) {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateTimeSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearN, int monthofyearN, int dayofMonthN) {
                String dayn = dayofMonthN + "";
                String monthn = (monthofyearN + 1) + "";

                if (dayn.length() == 1) {
                    dayn = "0" + dayn;
                }
                if (monthn.length() == 1) {
                    monthn = "0" + monthn;
                }

                ev.success(dayn + "-" + monthn + "-" + yearN);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context,
                mDateTimeSetListener, year, month, day);
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        dialog.show();
    }





    /**
     * Reads "yyyy-MM-dd HH:mm:ss" and writes the month as a short name in the default locale. Any
     * exception during parse or format is printed and null is returned.
     */
    public static String yyyyMMddHHmmssToddMMyyyHHmmss(String s){
        String outputDateStr=null;
        try {
            String inputFormat = "yyyy-MM-dd HH:mm:ss";
            Date date = new SimpleDateFormat(inputFormat).parse(s);
            outputDateStr = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(date);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return outputDateStr;
    }
    /**
     * Converts dd-MM-yyyy into yyyy-MM-dd. Only ParseException is caught, and null is returned
     * when the input does not match.
     */
    public static String yyyyMMdd(String s){

        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd");
        String FinalString = null;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing: day 32 of month 01 parses as day 1 of month 02.
            FinalString = toFormat.format(format1.parse(s));  // Parse it here to be rearranged
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return FinalString;
    }

    /**
     * Returns the full weekday name, in the default locale, of a dd-MM-yyyy date, or null when the
     * date does not parse.
     */
    public static String MMM(String s){

        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat toFormat = new SimpleDateFormat("EEEE");
        String FinalString = null;
        try {
            FinalString = toFormat.format(format1.parse(s));  // Parse it here to be rearranged
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return FinalString;
    }
    /**
     * Converts yyyy-MM-dd into dd-MMM-yyyy, with the month as a short name in the default locale;
     * returns null on a parse failure.
     */
    public static String ddMMMyyyy(String s){
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat toFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String FinalString = null;
        try {
            FinalString = toFormat.format(format1.parse(s));  // Parse it here to be rearranged
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return FinalString;
    }
    /**
     * Same output as ddMMMyyyy, but it reads dd-MM-yyyy input instead.
     */
    public static String ddMMMyyyy1(String s){

        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat toFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String FinalString = null;
        try {
            FinalString = toFormat.format(format1.parse(s));  // Parse it here to be rearranged
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return FinalString;
    }
    /**
     * Converts yyyy-MM-dd into dd-MM-yyyy; returns null on a parse failure.
     */
    public static String ddMMyyyy(String s){
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
        String FinalString = null;
        try {
            FinalString = toFormat.format(format1.parse(s));  // Parse it here to be rearranged
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return FinalString;
    }

    /**
     * Returns every day from the first date to the second, both inclusive, as Dates at local
     * midnight, e.g. days 01 to 03 of one month give three entries. If the end is before the
     * start, or either string fails to parse, the list is empty.
     */
    public static List<Date> getDates(String dateString1, String dateString2)
    {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            // Testing !after rather than before keeps the end day itself; the loop stops once cal1
            // has passed cal2.
            while(!cal1.after(cal2))
            {
                dates.add(cal1.getTime());
                cal1.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dates;
    }

    /**
     * Limits the choice to the current week, from its first day up to now.
     */
    public static void selectDate(Context context, final TextView ev) {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateTimeSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearN, int monthofyearN, int dayofMonthN) {
                String dayn = dayofMonthN + "";
                String monthn = (monthofyearN + 1) + "";

                if (dayn.length() == 1) {
                    dayn = "0" + dayn;
                }
                if (monthn.length() == 1) {
                    monthn = "0" + monthn;
                }

                ev.setText(dayn + "-" + monthn + "-" + yearN);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context,
                mDateTimeSetListener, year, month, day);
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        // The maximum is read before this line because this line moves cal back to the locale's
        // first day of the week, at the same time of day. Swapping the order would cap the range
        // at that first day.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
        dialog.show();
    }

    /**
     * Opens on the given day, 0-based month and year, and allows only the last 30 days up to now.
     */
    public static void showSingleDate(Context context, final TextView ev,int day,int month,int year) {
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient, so out-of-range values roll over before the fields are read back:
        // day 32 with month 0 becomes day 1 of month 1.
        cal.set(year,month,day);

        int year_n = cal.get(Calendar.YEAR);
        int month_n = cal.get(Calendar.MONTH);
        final int day_n = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateTimeSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearN, int monthofyearN, int dayofMonthN) {
                String dayn = dayofMonthN + "";
                String monthn = (monthofyearN + 1) + "";

                if (dayn.length() == 1) {
                    dayn = "0" + dayn;
                }
                if (monthn.length() == 1) {
                    monthn = "0" + monthn;
                }

                ev.setText(dayn + "-" + monthn + "-" + yearN);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context,
                mDateTimeSetListener, year_n, month_n, day_n);

        cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));

        dialog.updateDate(year_n,month_n,day_n);
        Calendar calendar = Calendar.getInstance();
        long startTime = calendar.getTimeInMillis();

        // 30 days × 86,400,000 ms gives 2,592,000,000 ms. The 1000L keeps the product a long,
        // because that value exceeds the int maximum of 2,147,483,647.
        long oneMonthAgo = new Date(startTime - (1000L * 60 * 60 * 24 * 30)).getTime();
        dialog.getDatePicker().setMinDate(oneMonthAgo);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        dialog.show();
    }
    /**
     * Opens on the given day, 0-based month and year, and allows any date from now onward, with no
     * maximum.
     */
    public static void selectLeaveDate(Context context, final TextView ev,int day,int month,int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(year,month,day);

        int year_n = cal.get(Calendar.YEAR);
        int month_n = cal.get(Calendar.MONTH);
        final int day_n = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateTimeSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearN, int monthofyearN, int dayofMonthN) {
                String dayn = dayofMonthN + "";
                String monthn = (monthofyearN + 1) + "";

                if (dayn.length() == 1) {
                    dayn = "0" + dayn;
                }
                if (monthn.length() == 1) {
                    monthn = "0" + monthn;
                }

                ev.setText(dayn + "-" + monthn + "-" + yearN);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(context,
                mDateTimeSetListener, year_n, month_n, day_n);

        cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));

        dialog.updateDate(year_n,month_n,day_n);
        long startTime = System.currentTimeMillis();

        // The minimum is the current instant, so earlier days are disabled.
        dialog.getDatePicker().setMinDate(startTime);

        dialog.show();
    }

}
