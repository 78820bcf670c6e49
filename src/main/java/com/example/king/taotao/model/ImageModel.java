package com.example.king.taotao.model;

import android.graphics.drawable.Drawable;

/**
 * One tab of the emoji keyboard's tab strip: its icon, its name and whether it is the open one.
 */
public class ImageModel {
    public Drawable icon;
    public String flag;
    public boolean isSelected;
}
