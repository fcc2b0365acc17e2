/*
 * Wraps AlarmTable, the SQLite table of saved alarms, where each row holds a description, a
 * setting time in milliseconds, a mode and an interval. insertAlarm and deleteAlarm open and close
 * the shared handle themselves. hasAlarm, getAlarmId and queryAlarms read through whatever handle
 * is already open, so callers must call openDatabase before them and closeDatabase after. Every
 * connection comes from one AlarmDatabaseHelper, which creates the table on first use.
 */
package com.galnemex.worldclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AlarmDatabase {
    private AlarmDatabaseHelper helper;
    /**
     * Handle set by openDatabase and reused by each query; closeDatabase closes it but leaves the
     * reference in place.
     */
    private SQLiteDatabase database;

    public AlarmDatabase(Context context) {
        // Opens the database file WorldClockDB at schema version 2; raising this number makes the
        // helper drop and rebuild the table.
        helper = new AlarmDatabaseHelper(this, context, "WorldClockDB", null, 2);
    }

    public long insertAlarm(String description, long setting, String mode, String interval) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("description", description);
        contentValues.put("setting", setting);
        contentValues.put("mode", mode);
        contentValues.put("interval", interval);
        openDatabase();
        // SQLiteDatabase.insert returns the new row's _id, or -1 when the row could not be
        // written; callers treat a negative result as a failed save.
        long result = database.insert("AlarmTable", null, contentValues);
        closeDatabase();
        return result;
    }

    public void openDatabase() {
        database = helper.getWritableDatabase();
    }

    public void deleteAlarm(String id) {
        openDatabase();
        // The id text goes straight into the where clause, so it must be a plain row number such
        // as "7".
        database.delete("AlarmTable", "_id=" + id, null);
        closeDatabase();
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }
    
    /**
     * Requires an open database. Selects the rows with the same setting, then walks them comparing
     * description, mode and interval by exact string equality. An empty result skips the loop and
     * returns false.
     */
    public boolean hasAlarm(String description, long setting, String mode, String interval) {
        boolean hasAlarm = false;
        
        //query to return the same alarm setting
        Cursor cursor = database.query("AlarmTable", null, "setting=" + setting, null, null, null, null);
        if (cursor != null) {
            // Moves to the first row; moveToNext at the end of each pass advances, and the
            // getCount bound stops the loop after the last row.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String dbAlarmDescription = cursor.getString(cursor.getColumnIndex("description"));
                String dbAlarmMode = cursor.getString(cursor.getColumnIndex("mode"));
                String dbAlarmInterval = cursor.getString(cursor.getColumnIndex("interval"));
                if (dbAlarmDescription.equals(description) && dbAlarmMode.equals(mode) && dbAlarmInterval.equals(interval)) {
                    hasAlarm = true;
                    break;
                }
                cursor.moveToNext();
            }
        }
        //release cursor resource
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        return hasAlarm;
    }
    
    /**
     * Same search as hasAlarm, but returns the matching row's _id, or 0 when no row matches; the
     * database must already be open.
     */
    public int getAlarmId(String description, long setting, String mode, String interval) {
        int id = 0;
        //query to return the same alarm setting
        Cursor cursor = database.query("AlarmTable", null, "setting=" + setting, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String dbAlarmDescription = cursor.getString(cursor.getColumnIndex("description"));
                String dbAlarmRepeat = cursor.getString(cursor.getColumnIndex("mode"));
                String dbAlarmInterval = cursor.getString(cursor.getColumnIndex("interval"));
                if (dbAlarmDescription.equals(description) && dbAlarmRepeat.equals(mode) && dbAlarmInterval.equals(interval)) {
                    id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));
                    break;
                }
                cursor.moveToNext();
            }
        }
        //release cursor resource
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        return id;
    }

    /**
     * Returns every alarm sorted by setting; the database must be open, and the caller owns the
     * cursor and must close it.
     */
    public Cursor queryAlarms() {
        Cursor alarmCursor = database.query("AlarmTable", null, null, null, null, null, "setting");
        return alarmCursor;
    }
}
