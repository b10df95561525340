/*
 * Keeps a tracking app's local data in one SQLite database that SQLiteOpenHelper opens lazily and
 * shares across all methods. The stop and user lists are replaced wholesale on each insert, while
 * GPS points and duty records are appended. A service log stores start flags and reads back the
 * latest one. Stops are split by their coordinate text: rows with real coordinates versus rows
 * whose latitude and longitude are both the '0.000000' placeholder. Failures are printed rather
 * than thrown, so reads fall back to partial or empty lists and to 0.
 */
package com.example.school_project.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.school_project.DTO.GpsDTO;
import com.example.school_project.DTO.StartEndDutyDTO;
import com.example.school_project.DTO.StopDetailsDTO;
import com.example.school_project.DTO.UserDetailsDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        // The database file name and schema version 1 go to SQLiteOpenHelper; the tables
        // themselves are built lazily on the first getReadableDatabase or getWritableDatabase
        // call.
        super(context, "skygge_tracking_dms", null, 1);
    }

    /**
     * Runs only when the database file does not yet exist, so editing these statements affects
     * fresh installs only; an existing file keeps the tables it was created with.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Coordinates, times and ids are all stored as text, so every later filter on them
        // compares strings rather than numbers.
        db.execSQL("create table GpsTrackData(id INTEGER  PRIMARY KEY AUTOINCREMENT," +
                "lat text,long text,accuracy text,speed text,outletid text,journeyid text,date_time text,device_id text)");

        db.execSQL("create table StartEndDuty(id INTEGER  PRIMARY KEY AUTOINCREMENT," +
                "start_time text,end_time text,status text,device_id text)");

        db.execSQL("CREATE TABLE servicestartlog(id INTEGER primary key AUTOINCREMENT,cutTime text," +
                "isStart INTEGER)");

        db.execSQL("CREATE TABLE logging_detail(id INTEGER primary key AUTOINCREMENT,cutTime text," +
                "activity text,device_id text,type  text)");

        db.execSQL("create table UserDetails(id INTEGER  PRIMARY KEY AUTOINCREMENT,user_id text,user_name text," +
                "user_role text,user_first_name text,user_last_name text,user_ph_no text,user_email_id text," +
                "user_vendor_id text,reporting_into text,user_designation text,user_role_name text,did text)");

        db.execSQL("create table StopDetails(id INTEGER  PRIMARY KEY AUTOINCREMENT,outlet_id text,outlet_name text," +
                "outlet_lat text,outlet_long text)");

        // The id here is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the
        // rowid and may be supplied explicitly by the inserter.
        db.execSQL("create table skyggeNotification(id INTEGER  PRIMARY KEY ," +
                "notification_from text,notification_title text,notification_date text,notification_time text," +
                "notification_status text,notification_message text)");
    }

    /**
     * Replaces the whole stop list: every existing StopDetails row is deleted first, then one row
     * is inserted per list element; an empty list therefore leaves the table empty.
     */
    public void insertStopDetails(ArrayList<StopDetailsDTO> arrayList){
        deleterStopMaster();
        SQLiteDatabase db = this.getWritableDatabase();
        // One ContentValues is reused for every row; that is sound only because all four keys are
        // put again on each pass, overwriting the previous element's values, with a null getter
        // storing NULL.
        ContentValues contentValues = new ContentValues();

        for (int i=0;i<arrayList.size();i++) {

            contentValues.put("outlet_id", arrayList.get(i).getOutlet_id());
            contentValues.put("outlet_name", arrayList.get(i).getOutlet_name());
            contentValues.put("outlet_lat", arrayList.get(i).getOutlet_lat());
            contentValues.put("outlet_long", arrayList.get(i).getOutlet_long());

            db.insert("StopDetails", null, contentValues);
        }
    }

    /**
     * Returns only stops whose latitude and longitude both differ from '0.000000'; a stop with lat
     * '0.000000' and long '12.5' fails this filter and also fails getUncapturedOutletList, so it
     * appears in neither list.
     */
    public ArrayList<StopDetailsDTO> getStopDetails() {
        ArrayList<StopDetailsDTO> d = new ArrayList<>();

        Cursor cursor = null;
        try {

            // The match is an exact string comparison, so '0.0' or '0' count as real coordinates,
            // and a NULL coordinate makes the condition NULL, which excludes the row here as well.
            cursor = this.getReadableDatabase().rawQuery("SELECT  * FROM StopDetails where outlet_lat!='0.000000' And outlet_long !='0.000000'", null);
            while (cursor.moveToNext()) {

                StopDetailsDTO dto = new StopDetailsDTO();
                dto.setOutlet_id(cursor.getString(cursor.getColumnIndex("outlet_id")));
                dto.setOutlet_name(cursor.getString(cursor.getColumnIndex("outlet_name")));
                dto.setOutlet_lat(cursor.getString(cursor.getColumnIndex("outlet_lat")));
                dto.setOutlet_long(cursor.getString(cursor.getColumnIndex("outlet_long")));

                d.add(dto);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is still null when rawQuery itself threw, hence the check before closing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return d;
    }

    /**
     * Same replace-all pattern as insertStopDetails: UserDetails is cleared, then each element is
     * written with all twelve keys re-put into the shared ContentValues.
     */
    public void insertUserDetails(ArrayList<UserDetailsDTO> arrayList){
        deleterUserdetails();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        for (int i=0;i<arrayList.size();i++) {
            contentValues.put("user_id", arrayList.get(i).getUser_id());
            contentValues.put("user_name", arrayList.get(i).getUser_name());
            contentValues.put("user_role", arrayList.get(i).getUser_role());
            contentValues.put("user_first_name", arrayList.get(i).getUser_first_name());
            contentValues.put("user_last_name", arrayList.get(i).getUser_last_name());
            contentValues.put("user_ph_no", arrayList.get(i).getUser_ph_no());
            contentValues.put("user_email_id", arrayList.get(i).getUser_email_id());
            contentValues.put("user_vendor_id", arrayList.get(i).getUser_vendor_id());
            contentValues.put("reporting_into", arrayList.get(i).getReporting_into());
            contentValues.put("user_designation", arrayList.get(i).getUser_designation());
            contentValues.put("user_role_name", arrayList.get(i).getUser_role_name());
            contentValues.put("did", arrayList.get(i).getDid());

            db.insert("UserDetails", null, contentValues);
        }
    }

    /**
     * Reads every UserDetails row into a DTO by looking up each column by name; the autoincrement
     * id is not copied.
     */
    public ArrayList<UserDetailsDTO> getUserDetails() {
        ArrayList<UserDetailsDTO> d = new ArrayList<>();

        Cursor cursor = null;
        try {

            cursor = this.getReadableDatabase().rawQuery("SELECT  * FROM UserDetails", null);
            while (cursor.moveToNext()) {

                UserDetailsDTO dto = new UserDetailsDTO();
                dto.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                dto.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
                dto.setUser_role(cursor.getString(cursor.getColumnIndex("user_role")));
                dto.setUser_first_name(cursor.getString(cursor.getColumnIndex("user_first_name")));
                dto.setUser_last_name(cursor.getString(cursor.getColumnIndex("user_last_name")));
                dto.setUser_ph_no(cursor.getString(cursor.getColumnIndex("user_ph_no")));
                dto.setUser_email_id(cursor.getString(cursor.getColumnIndex("user_email_id")));
                dto.setUser_vendor_id(cursor.getString(cursor.getColumnIndex("user_vendor_id")));
                dto.setReporting_into(cursor.getString(cursor.getColumnIndex("reporting_into")));
                dto.setUser_designation(cursor.getString(cursor.getColumnIndex("user_designation")));
                dto.setUser_role_name(cursor.getString(cursor.getColumnIndex("user_role_name")));
                dto.setDid(cursor.getString(cursor.getColumnIndex("did")));

                d.add(dto);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return d;
    }

    /**
     * Appends points without clearing earlier ones; only lat, long, date_time and device_id are
     * set, so the other GpsTrackData columns stay NULL on these rows.
     */
    public void insertGpsTrackData(ArrayList<GpsDTO> arrayList){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        for (int i=0;i<arrayList.size();i++) {

            contentValues.put("lat", arrayList.get(i).getLatitude());
            contentValues.put("long", arrayList.get(i).getLongitude());
            contentValues.put("date_time", arrayList.get(i).getDatetime());
            contentValues.put("device_id", arrayList.get(i).getDevice_id());

            db.insert("GpsTrackData", null, contentValues);
        }
    }

    /**
     * Appends duty records rather than replacing them, so repeated calls with the same list create
     * duplicate rows.
     */
    public void insertStartEndDuty(ArrayList<StartEndDutyDTO> arrayList){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        for (int i=0;i<arrayList.size();i++) {

            contentValues.put("start_time", arrayList.get(i).getStart_time());
            contentValues.put("end_time", arrayList.get(i).getEnd_time());
            contentValues.put("status", arrayList.get(i).getStatus());
            contentValues.put("device_id", arrayList.get(i).getDevice_id());

            db.insert("StartEndDuty", null, contentValues);
        }
    }

    /**
     * Returns all StartEndDuty rows with their four text fields; the row id is not carried into
     * the DTO, so callers cannot target a specific row from this result.
     */
    public ArrayList<StartEndDutyDTO> getStartEndDutyData() {
        ArrayList<StartEndDutyDTO> d = new ArrayList<>();

        Cursor cursor = null;
        try {

            cursor = this.getReadableDatabase().rawQuery("SELECT  * FROM StartEndDuty", null);
            while (cursor.moveToNext()) {

                StartEndDutyDTO dto = new StartEndDutyDTO();
                dto.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
                dto.setEnd_time(cursor.getString(cursor.getColumnIndex("end_time")));
                dto.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                dto.setDevice_id(cursor.getString(cursor.getColumnIndex("device_id")));

                d.add(dto);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return d;
    }

    /**
     * Adds one log row stamped with the device's current local time in the format year-month-day
     * hours:minutes:seconds, alongside the caller's flag stored unchanged.
     */
    public void insertServiceLog(int isStart) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ContentValues cv = new ContentValues();
            cv.put("cutTime", simpleDateFormat.format(new Date()));
            cv.put("isStart", isStart);
            // Because no id is supplied and id autoincrements, the REPLACE conflict rule does not
            // trigger here, and each call adds a new row.
            db.insertWithOnConflict("servicestartlog", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the isStart value of the row with the highest id, which is the most recent
     * insertServiceLog call. For example, logging 1 and then 0 returns 0.
     */
    public int serviceLastLog() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            int last = 0;
            cursor = db.rawQuery("select isStart from servicestartlog order by id desc limit 1", null);
            if (cursor != null && cursor.moveToFirst())
                last = cursor.getInt(0);
            return last;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The same 0 comes back for an empty table and after a failure, so callers cannot tell
        // either case apart from a stored 0.
        return 0;
    }

    /**
     * The counterpart of getStopDetails: only rows whose latitude and longitude both equal the
     * exact text '0.000000' are returned.
     */
    public ArrayList<StopDetailsDTO> getUncapturedOutletList() {
        ArrayList<StopDetailsDTO> d = new ArrayList<>();

        Cursor cursor = null;
        try {

            cursor = this.getReadableDatabase().rawQuery("SELECT  * FROM StopDetails where outlet_lat='0.000000' And outlet_long='0.000000'", null);
            while (cursor.moveToNext()) {

                StopDetailsDTO dto = new StopDetailsDTO();
                dto.setOutlet_id(cursor.getString(cursor.getColumnIndex("outlet_id")));
                dto.setOutlet_name(cursor.getString(cursor.getColumnIndex("outlet_name")));
                dto.setOutlet_lat(cursor.getString(cursor.getColumnIndex("outlet_lat")));
                dto.setOutlet_long(cursor.getString(cursor.getColumnIndex("outlet_long")));

                d.add(dto);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return d;
    }

    /**
     * Clears every stop row; insertStopDetails relies on this before re-inserting, and a failure
     * here is only printed, so the insert then runs on top of the old rows.
     */
    public void deleterStopMaster(){
        try {
            this.getWritableDatabase().execSQL("delete from StopDetails");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleterStopById(String outletId){
        try {
            // The id is bound as a parameter rather than concatenated into the SQL; outlet_id is
            // not unique, so every row with that id is deleted.
            this.getWritableDatabase().execSQL("delete from StopDetails where outlet_id=?", new Object[]{outletId});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears every user row; insertUserDetails calls this before re-inserting, and errors are
     * printed rather than propagated.
     */
    public void deleterUserdetails(){
        try {
            this.getWritableDatabase().execSQL("delete from UserDetails");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called only when the version passed to the constructor is raised above the stored one; with
     * an empty body, no table is dropped or altered at that point.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
