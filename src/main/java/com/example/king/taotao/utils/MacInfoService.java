/*
 * Stores and reads MAC address records in a local SQLite table named macinfo, opened through
 * MacDBOpenHelper. insert writes one row from a MacTrue bean (its mac and its true flag), and
 * delete removes rows matching that bean's mac. Both writes open a writable handle, run one
 * statement and close it again. select opens a readable handle and returns a live Cursor over
 * every row, which the caller must close.
 */
package com.example.king.taotao.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.king.taotao.bean.MacTrue;

/**
 * @ Describe : Mac地址的保存情况
 */

public class MacInfoService {
    private MacDBOpenHelper dbOpenHelper;
    private SQLiteDatabase db;

    public MacInfoService(Context context) {
        dbOpenHelper = new MacDBOpenHelper(context);
        // The handle opened here is closed by insert or delete when they finish; both reopen it
        // before use.
        db = dbOpenHelper.getWritableDatabase();
    }

    /**
     * 保存Mac地址
     */
    public void insert(MacTrue mtB) {
        ContentValues values = new ContentValues();
        values.put("mac", mtB.getMac());
        values.put("istrue", mtB.isIs_true());
        db = dbOpenHelper.getWritableDatabase();
        db.insert("macinfo", null, values);
        db.close();
    }

    /**
     * 删除Mac地址
     */
    public void delete(MacTrue mtB) {
        db = dbOpenHelper.getWritableDatabase();
        // Matches on the mac column only, so every row with that address is removed. This includes
        // duplicates, since insert never checks whether the address already exists.
        db.delete("macinfo", "mac=?", new String[]{mtB.getMac()});
        db.close();
    }

    /**
     * 查询所有的Mac地址
     */
    public Cursor select() {
        db = dbOpenHelper.getReadableDatabase();
        // With no selection and no order, this returns all rows in storage order. The database is
        // left open because the returned Cursor still reads from it.
        Cursor cursor = db.query("macinfo", new String[]{"id", "mac", "istrue"}, null, null, null, null, null);
        return cursor;
    }
}
