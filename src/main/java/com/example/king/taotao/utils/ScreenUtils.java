package com.example.king.taotao.utils;

import android.content.Context;

/**
 * Screen size.
 */
public class ScreenUtils {

    /**
     * Height of the display in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
