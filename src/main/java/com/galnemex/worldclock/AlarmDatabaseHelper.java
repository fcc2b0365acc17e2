/*
 * Creates the alarm table with an autoincrement _id key and four text columns, and on a version
 * change drops and rebuilds it, discarding stored alarms.
 */
package com.galnemex.worldclock;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AlarmDatabaseHelper extends SQLiteOpenHelper {
    final AlarmDatabase owner;
    
    public AlarmDatabaseHelper(AlarmDatabase owner, Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AlarmTable(_id integer primary key autoincrement, description TEXT, setting TEXT, mode TEXT, interval TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come before onCreate, whose CREATE TABLE would fail while the table still
        // exists.
        db.execSQL("DROP TABLE IF EXISTS AlarmTable");
        onCreate(db);
    }
}
