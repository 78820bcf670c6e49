/*
 * Wraps DBOpenHelper to insert, delete, look up and page through gpsinfo rows, converting between
 * cursor rows and GPSInfo objects. Each method fetches a database from the helper into the shared
 * db field before use. The Cursor-returning methods hand their open cursor to the caller, who must
 * close it.
 */
package com.example.king.taotao.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

//业务
public class GPSInfoService {
    /**
     * The database opened here is shared by all methods. insert, delete(GPSInfo) and deletea close
     * it, and every method opens it again before use.
     */
    private DBOpenHelper dbOpenHelper;
    private SQLiteDatabase db;//内建类
    //初始化GPSinfo
    public GPSInfoService(Context context) {
        this.dbOpenHelper = new DBOpenHelper(context);
        // Opening a writable database here creates the file and runs DBOpenHelper.onCreate the
        // first time the service is built.
        this.db = dbOpenHelper.getWritableDatabase();
    }
    //插入GPSInfo数据
    public void insert(GPSInfo gpsinfo) {
        ContentValues values = new ContentValues();
        // Appending "" turns a null field into the text "null", so missing values are stored as
        // that string and not as SQL NULL.
        values.put("location", gpsinfo.getLocation() + "");
        values.put("timeInterval", gpsinfo.getTimeInterval() + "");
        values.put("distance", gpsinfo.getDistance() + "");
        values.put("time", gpsinfo.getTime() + "");
        values.put("topspeed", gpsinfo.getTopspeed() + "");
        values.put("avgspeed", gpsinfo.getAvgspeed() + "");
        db = dbOpenHelper.getWritableDatabase();
        db.insert("gpsinfo", null, values);
        db.close();
    }
    //按ID删除GPSInfo数据
    public void delete(Integer gpsinfoid) {
        db = dbOpenHelper.getWritableDatabase();
        // The id is bound as a parameter; a nonexistent id deletes nothing.
        db.execSQL("delete from gpsinfo where gpsinfoid=?", new Object[]{gpsinfoid});//调用execSQL方法执行sql语句
    }

    //删除GPSInfo数据
    public void delete(GPSInfo info) {
        db = dbOpenHelper.getWritableDatabase();
        // Every row whose location text matches exactly is removed, so rows sharing an identical
        // route string are deleted together.
        db.delete("gpsinfo", "location=?", new String[]{info.getLocation() + ""});
        db.close();
    }

    //按时间删除GPSInfo数据
    public void deletea(GPSInfo info) {
        db = dbOpenHelper.getWritableDatabase();
        // Every row whose duration text matches is removed, which can take several rows with the
        // same duration at once.
        db.delete("gpsinfo", "time=?", new String[]{info.getTime() + ""});
        db.close();

    }

    //查找GPSInfo的方法
    public GPSInfo find(Integer id) {
        db = dbOpenHelper.getWritableDatabase();
        // At most one row matches because gpsinfoid is the primary key; the method returns null
        // when no row is found.
        Cursor cursor = db.rawQuery("select * from gpsinfo where gpsinfoid=?", new String[]{String.valueOf(id)});
        GPSInfo info = null;
        if (cursor.moveToFirst()) {
            int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));//ID
            String location = cursor.getString(cursor.getColumnIndex("location"));  // 经纬度的坐标数组
            String timeInterval = cursor.getString(cursor.getColumnIndex("timeInterval")); // 时间间隔
            String distance = cursor.getString(cursor.getColumnIndex("distance")); // 行走的总距离
            String time = cursor.getString(cursor.getColumnIndex("time")); // 时间
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed")); // 最高速度
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed")); // 平均速度
            info = new GPSInfo(gpsinfoid, location, timeInterval, distance, time, topspeed, avgspeed);
        }
        cursor.close();
        return info;
    }
    //分页获取GPSInfo数据：获取GPSInfo数据到内存
    public List<GPSInfo> getScrollData(int offset, int maxResult) {
        List<GPSInfo> gpsinfos = new ArrayList<GPSInfo>();
        db = dbOpenHelper.getWritableDatabase();
        // SQLite's "LIMIT offset, count" form applies here. For example, offset 20 with maxResult
        // 10 returns up to 10 rows after the first 20. With no ORDER BY, the database decides the
        // row order.
        Cursor cursor = db.rawQuery("select * from gpsinfo limit ?,?",
                new String[]{String.valueOf(offset), String.valueOf(maxResult)});
        while (cursor.moveToNext()) {
            int personid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));//ID
            String location = cursor.getString(cursor.getColumnIndex("location"));  // 经纬度的坐标数组
            String timeInterval = cursor.getString(cursor.getColumnIndex("timeInterval")); // 时间间隔
            String distance = cursor.getString(cursor.getColumnIndex("distance")); // 行走的总距离
            String time = cursor.getString(cursor.getColumnIndex("time")); // 时间
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed")); // 最高速度
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed")); // 平均速度
            gpsinfos.add(new GPSInfo(personid, location, timeInterval, distance, time, topspeed, avgspeed));
        }
        cursor.close();
        return gpsinfos;
    }

    //获取分页数据的另一种方法：把结果集装载到cursor中。
    public Cursor getCursorScrollData(int offset, int maxResult) {
        db = dbOpenHelper.getWritableDatabase();
        // Aliasing gpsinfoid as _id gives the cursor the column that Android's CursorAdapter
        // requires. This query leaves out avgspeed.
        return db.rawQuery("select gpsinfoid as _id,location,timeInterval,distance,time,topspeed from gpsinfo limit ?,?",
                new String[]{String.valueOf(offset), String.valueOf(maxResult)});
    }
    //获取GPSInfo的记录

    public Cursor select() {
        db = dbOpenHelper.getReadableDatabase();
        // Returns every row and column of gpsinfo in the database's default order.
        return db.query("gpsinfo", null, null, null, null, null, null, null);
    }
}
