package com.example.king.taotao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the vehicle-ownership checks: table macinfo holds each vehicle MAC address with
 * "t" (the check passed) or "f" in istrue.
 */
public class MacDBOpenHelper extends SQLiteOpenHelper {
    public MacDBOpenHelper(Context context) {
        super(context, "macinfo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS macinfo (id integer primary key autoincrement, mac varchar, istrue varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
