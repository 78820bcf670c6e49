/*
 * Creates and opens the SQLite file gaode.db, which holds the gpsinfo table with one row per
 * recorded ride and every value stored as text.
 */
package com.example.king.taotao.GaoDeMap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GaoDBOpenHelper extends SQLiteOpenHelper {


    public GaoDBOpenHelper(Context context) {
        // Version 1; onUpgrade runs only when this number is raised, and it changes nothing.
        super(context, "gaode.db", null, 1);
    }

    //创建gpsinfo表
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS gpsinfo (gpsinfoid integer primary key autoincrement, location varchar, timeStart varchar,distance varchar,time varchar,topspeed varchar,avgspeed varchar)");
    }

    //当数据库的版本新增时调用,目前不做任何处理
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
