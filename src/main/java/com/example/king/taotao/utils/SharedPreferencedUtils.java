package com.example.king.taotao.utils;

import android.content.Context;

/**
 * Int values kept in the app preferences file.
 */
public class SharedPreferencedUtils {

    public static void setInteger(Context context, String key, int value) {
        MyPrefence.getMyPref(context).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return MyPrefence.getMyPref(context).getInt(key, defValue);
    }
}
