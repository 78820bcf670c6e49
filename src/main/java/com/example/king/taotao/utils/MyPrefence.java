/*
 * Hands out the app's private SharedPreferences store named by
 * Constants.PREFERENCES_PREFENCE_NAME, so every caller shares the same settings file.
 */
package com.example.king.taotao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences
 */
public class MyPrefence {
    public static SharedPreferences getMyPref(Context setting) {
        SharedPreferences prefs = setting.getSharedPreferences(
                Constants.PREFERENCES_PREFENCE_NAME, Context.MODE_PRIVATE);
        return prefs;
    }
}
