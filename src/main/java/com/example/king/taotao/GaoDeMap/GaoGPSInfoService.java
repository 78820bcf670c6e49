/*
 * Reads and writes ride records in the gpsinfo table of gaode.db through GaoDBOpenHelper,
 * converting between rows and GaoGPSInfo objects. Each method fetches the database handle from the
 * helper again before using it, so the db field holds only the latest handle, and a close in one
 * method does not stop the next one from working. insert and the two value-based deletes close the
 * handle when they finish. The id delete and the queries leave it open, and the two methods that
 * return a Cursor hand it to the caller, who must close it.
 */
package com.example.king.taotao.GaoDeMap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GaoGPSInfoService {
    private GaoDBOpenHelper dbOpenHelper;
    private SQLiteDatabase db;


    public GaoGPSInfoService(Context context) {
        dbOpenHelper = new GaoDBOpenHelper(context);
        // Opening the database here runs onCreate on first use, so the table exists before any
        // other call.
        db = dbOpenHelper.getWritableDatabase();
    }

    /**
     * 操作GPSINFO表
     * 公里 | timestart | 总时间 | top_speed | avg_speed
     */

    /**
     * 添加GPSInfo信息
     */
    public void insert(GaoGPSInfo gpsInfo) {
        ContentValues values = new ContentValues();
        // Appending "" turns a null field into the text "null" rather than SQL NULL; the same
        // holds for each column below.
        values.put("location", gpsInfo.getLocation() + "");
        values.put("timeStart", gpsInfo.getTimeStart() + "");
        values.put("distance", gpsInfo.getDistance() + "");
        values.put("time", gpsInfo.getTime() + "");
        values.put("topspeed", gpsInfo.getTopspeed() + "");
        values.put("avgspeed", gpsInfo.getAvgspeed() + "");
        // The handle is closed right after this insert. Later calls fetch a fresh one from the
        // helper.
        db = dbOpenHelper.getWritableDatabase();
        db.insert("gpsinfo", null, values);
        //如过不在需要这个数据库实例.那么为了数据安全，需要关闭数据库连接.
        db.close();
    }

    /**
     * 根据id删除记录
     */
    public void delete(Integer id) {
        db = dbOpenHelper.getWritableDatabase();
        // The id is bound as a parameter, and when no row matches nothing changes.
        db.execSQL("delete from gpsinfo where gpsinfoid=?", new Object[]{id});
    }

    /**
     * 根据location删除GPSInfo
     */
    public void delete(GaoGPSInfo gaoGPSInfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Removes every row whose location text equals this one, so all duplicates go; the id and
        // the other fields are ignored.
        db.delete("gpsinfo", "location=?", new String[]{gaoGPSInfo.getLocation() + ""});
        db.close();
    }


    /**
     * 根据time删除GPSInfo
     */
    public void deletea(GaoGPSInfo gaoGPSInfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Works like delete(GaoGPSInfo) but matches on the time column.
        db.delete("gpsinfo", "time=?", new String[]{gaoGPSInfo.getTime() + ""});
        db.close();
    }

    /**
     * 根据id来寻找记录
     *
     * @return 找不到时返回null
     */
    public GaoGPSInfo find(Integer id) {
        GaoGPSInfo person = null;
        db = dbOpenHelper.getWritableDatabase();
        //rawQuery 用一个自由的形式,来进行数据库的查询
        Cursor cursor = db.rawQuery("select * from gpsinfo where gpsinfoid=?", new String[]{String.valueOf(id)});
        //cursor(游标)
        if (cursor.moveToFirst()) {
            // Columns are looked up by name, so the column order of select * does not matter.
            int gpsInfoId = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));  //获取id
            String location = cursor.getString(cursor.getColumnIndex("location"));   //获取数据
            String timestart = cursor.getString(cursor.getColumnIndex("timeStart"));   //获取数据
            String distance = cursor.getString(cursor.getColumnIndex("distance"));  //获取数据
            String time = cursor.getString(cursor.getColumnIndex("time"));   //获取数据
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));  //获取数据
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));  //获取数据
            person = new GaoGPSInfo(gpsInfoId, location, timestart, distance, time, topspeed, avgspeed);
        }
        cursor.close();
        return person;
    }

    /**
     * 分页获取GPSInfo
     *
     * @param start 起始位置
     * @param count 条数
     */
    public List<GaoGPSInfo> getScrollData(int start, int count) {
        List<GaoGPSInfo> gaoGPSInfos = new ArrayList<GaoGPSInfo>();
        GaoGPSInfo gpsInfo = null;
        // SQLite reads "limit ?,?" as offset then count: start 20 with count 10 returns at most
        // rows 21 to 30 in scan order, since there is no ORDER BY, and a start past the end gives
        // an empty list.
        db = dbOpenHelper.getWritableDatabase();
        //注意limit在一条语句当中的位置. 必须得是限制极值得时候.
        Cursor cursor = db.rawQuery("select * from gpsinfo limit ?,?", new String[]{String.valueOf(start), String.valueOf(count)});
        //cursor(游标)
        while (cursor.moveToNext()) {
            int gpsInfoId = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));  //获取id
            String location = cursor.getString(cursor.getColumnIndex("location"));   //获取数据
            String timestart = cursor.getString(cursor.getColumnIndex("timeStart"));   //获取数据
            String distance = cursor.getString(cursor.getColumnIndex("distance"));  //获取数据
            String time = cursor.getString(cursor.getColumnIndex("time"));   //获取数据
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));  //获取数据
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));  //获取数据
            gpsInfo = new GaoGPSInfo(gpsInfoId, location, timestart, distance, time, topspeed, avgspeed);
            // Each row becomes its own object, so the list keeps the query order.
            gaoGPSInfos.add(gpsInfo);
        }
        cursor.close();
        return gaoGPSInfos;
    }

    /**
     * 分页获取GPSInfo的游标,id列命名为_id
     */
    public Cursor getCursorScrollData(int start, int count) {

        db = dbOpenHelper.getWritableDatabase();
        // Renaming gpsinfoid to _id gives the cursor the column that Android's CursorAdapter
        // requires; avgspeed is not selected, so readers of this cursor cannot get it.
        Cursor cursor = db.rawQuery(
                "select gpsinfoid as _id,location,timestart,distance,time,topspeed from gpsinfo limit ?,?"
                , new String[]{String.valueOf(start), String.valueOf(count)});
        // Returned open; the caller must close it.
        return cursor;


    }

    /**
     * 获取gpsinfo表所有记录的游标
     */
    public Cursor select() {
        db = dbOpenHelper.getReadableDatabase();
        // All columns and all rows, in no set order; the caller must close the returned cursor.
        Cursor cursor = db.query("gpsinfo", null, null, null, null, null, null, null);
        return cursor;
    }

}
