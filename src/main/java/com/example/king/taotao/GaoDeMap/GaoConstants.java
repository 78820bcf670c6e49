/*
 * String key names for one ride's stored values: its coordinate points as a JSON array, distance,
 * start time, duration, top speed and average speed.
 */
package com.example.king.taotao.GaoDeMap;

public class GaoConstants {
    //行程,时间,平均速度,最高车速.

    public static final String PREFERENCES_JSON_ARRAY = "JsonArray";//一个Json数组,包含好多个坐标点
    public static final String PREFERENCES_DISTANCE = "distance";   // 行程
    public static final String PREFERENCES_TIMESTART = "timeStart";     // 开始时间
    public static final String PREFERENCES_TIME = "time";     // 时间
    public static final String PREFERENCES_TOP_SPEED = "topSpeed"; // 最高车速
    public static final String PREFERENCES_AVG_SPEED = "avg_speed"; // 平均速度

}
