/*
 * Robolectric tests of DateTimeFormater and DBHelper. They pick a date in the latest
 * DatePickerDialog and check each date converter on good and on unreadable input. They also check
 * that duty rows, service-log entries and stop rows are stored, read back and deleted as expected.
 */
package com.example.school_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.example.school_project.DTO.StartEndDutyDTO;
import com.example.school_project.DTO.StopDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.DateTimeFormater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DateAndStoreTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own bare Activity to
     * host dialogs and open the database.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static void pickFifthOfJanuary2026() {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 0 is January; the positive button then delivers 5 January
        // 2026, and idle runs what that posts to the main thread.
        dialog.updateDate(2026, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickersFillTheirFieldOrHandTheDateToTheListener() {
        EditText field = new EditText(activity);
        DateTimeFormater.selectDate(activity, field);
        pickFifthOfJanuary2026();
        assertEquals("05-01-2026", field.getText().toString());

        // A one-element array lets the lambda store the result, since a lambda can use only
        // effectively final locals.
        String[] picked = new String[1];
        DateTimeFormater.selectDate(activity, result -> picked[0] = result);
        pickFifthOfJanuary2026();
        assertEquals("05-01-2026", picked[0]);
    }

    @Test
    public void convertersGiveTheirFormatsAndNullOnTextTheyCannotRead() {
        // Each converter reads one pattern and writes another; for example, 2026-12-17 08:05:09
        // becomes 17-Dec-2026 08:05:09, and MMM gives the weekday name.
        assertEquals("17-Dec-2026 08:05:09", DateTimeFormater.yyyyMMddHHmmssToddMMyyyHHmmss("2026-12-17 08:05:09"));
        assertEquals("2026-12-17", DateTimeFormater.yyyyMMdd("17-12-2026"));
        assertEquals("Thursday", DateTimeFormater.MMM("17-12-2026"));
        assertEquals("17-Dec-2026", DateTimeFormater.ddMMMyyyy("2026-12-17"));
        assertEquals("17-Dec-2026", DateTimeFormater.ddMMMyyyy1("17-12-2026"));
        assertEquals("17-12-2026", DateTimeFormater.ddMMyyyy("2026-12-17"));
        // Both ends count: 30 and 31 December plus 1 and 2 January make 4 dates across the year
        // change.
        assertEquals(4, DateTimeFormater.getDates("2026-12-30", "2027-01-02").size());
        // Built from today's clock, so the expected text follows the month the test runs in.
        assertEquals("01-" + new SimpleDateFormat("MM-yyyy").format(new Date()), DateTimeFormater.getFirstDateOfMonth());

        // Unreadable text gives null from every converter and an empty list from getDates.
        assertNull(DateTimeFormater.yyyyMMddHHmmssToddMMyyyHHmmss("yesterday"));
        assertNull(DateTimeFormater.yyyyMMdd("yesterday"));
        assertNull(DateTimeFormater.MMM("yesterday"));
        assertNull(DateTimeFormater.ddMMMyyyy("yesterday"));
        assertNull(DateTimeFormater.ddMMMyyyy1("yesterday"));
        assertNull(DateTimeFormater.ddMMyyyy("yesterday"));
        assertEquals(0, DateTimeFormater.getDates("yesterday", "2027-01-02").size());
    }

    @Test
    public void dutyRowsAreAppendedAndReadBack() {
        DBHelper helper = new DBHelper(activity);
        ArrayList<StartEndDutyDTO> duties = new ArrayList<>();
        StartEndDutyDTO duty = new StartEndDutyDTO();
        duty.setStart_time("2026-12-17 07:00:00");
        duty.setEnd_time("2026-12-17 09:00:00");
        duty.setStatus("done");
        duty.setDevice_id("DEV-4001");
        duties.add(duty);
        helper.insertStartEndDuty(duties);
        // The same list is inserted twice and the test expects both rows kept, so index 1 is the
        // second insert.
        helper.insertStartEndDuty(duties);

        ArrayList<StartEndDutyDTO> stored = helper.getStartEndDutyData();
        assertEquals(2, stored.size());
        assertEquals("2026-12-17 09:00:00", stored.get(1).getEnd_time());
        assertEquals("DEV-4001", stored.get(1).getDevice_id());
    }

    @Test
    public void theNewestServiceLogCountsAndAStopCanBeDeletedById() {
        DBHelper helper = new DBHelper(activity);
        // serviceLastLog gives 0 on an empty log and otherwise the value inserted last, here 1 and
        // then 0.
        assertEquals(0, helper.serviceLastLog());
        helper.insertServiceLog(1);
        assertEquals(1, helper.serviceLastLog());
        helper.insertServiceLog(0);
        assertEquals(0, helper.serviceLastLog());

        ArrayList<StopDetailsDTO> stops = new ArrayList<>();
        // Latitude and longitude get the same text; the test expects only the stop at 0.000000 in
        // the uncaptured list, and deleting it empties that list while 1001 remains.
        for (String[] s : new String[][]{{"1001", "18.507400"}, {"1004", "0.000000"}}) {
            StopDetailsDTO stop = new StopDetailsDTO();
            stop.setOutlet_id(s[0]);
            stop.setOutlet_lat(s[1]);
            stop.setOutlet_long(s[1]);
            stops.add(stop);
        }
        helper.insertStopDetails(stops);
        assertEquals(1, helper.getUncapturedOutletList().size());
        helper.deleterStopById("1004");
        assertEquals(0, helper.getUncapturedOutletList().size());
        assertEquals("1001", helper.getStopDetails().get(0).getOutlet_id());
    }
}
