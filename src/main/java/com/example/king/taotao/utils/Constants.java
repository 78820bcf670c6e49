package com.example.king.taotao.utils;

/**
 * Server addresses and SharedPreferences names shared by the whole app.
 */
public class Constants {
    /** PHP scripts folder: callers append "user.php", "challenge.php", ... (Volley). */
    public static final String MY_BASE_URL = "http://www.vendor-site.example/TaoTao/Model/";
    /** Same folder, used by the ride-history request of the map screens. */
    public static final String MY_MAP_BASE_URL = "http://www.vendor-site.example/TaoTao/Model/";
    /** Host root that relative picture paths (portraitUrl, upload url) are appended to. */
    public static final String MY_BASE_PIC_URL = "http://www.vendor-site.example/";
    /** Host root for banner pictures (systemPictureLink, dynamicPictureLink). */
    public static final String PIC_URL = "http://www.vendor-site.example/";

    /**
     * Name of the app's SharedPreferences file, also the prefix of the BLE service's broadcast
     * actions and extras. It must stay a compile-time constant: those actions are switch labels.
     */
    public static final String PREFERENCES_PREFENCE_NAME = "com.example.king.taotao";
    /** Key of the boolean "user agreement accepted" flag. */
    public static final String PREFERENCES_IS_AGREE = "is_agree";
    /** Key of the first-launch flag, holding PREFERENCES_TRUE or PREFERENCES_FALSE. */
    public static final String PREFERENCES_FIRST_LAUNCHING = "first_launching";
    public static final String PREFERENCES_TRUE = "true";
    public static final String PREFERENCES_FALSE = "false";
    /** Key of the last input-light colour, lower-case "rrggbb". */
    public static final String PREFERENCES_SELECTED_RGB = "selected_rgb";
}
