/*
 * Creates the SQLite file "gps_genesis.db" at schema version 1 with one gpsinfo table. Apart from
 * the autoincrement id, every column in that table is text, matching the string fields of GPSInfo.
 */
package com.example.king.taotao.map;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//需要我们定义,它维护数据库的创建及更新
public class DBOpenHelper extends SQLiteOpenHelper {
    public DBOpenHelper(Context context) {
        super(context, "gps_genesis.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//数据库第一次被创建时onCreate会被调用
        db.execSQL("CREATE TABLE IF NOT EXISTS gpsinfo (gpsinfoid integer primary key autoincrement, location varchar, timeInterval varchar,distance varchar,time varchar,topspeed varchar,avgspeed varchar)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
