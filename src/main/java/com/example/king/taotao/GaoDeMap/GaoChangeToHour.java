/*
 * Formats durations given in whole seconds and epoch-millisecond timestamps as display strings,
 * and reads whether the device clock is set to 12-hour time. Every method is static and keeps no
 * state, so calls can come in any order. The two duration methods split seconds into hours,
 * minutes and seconds the same way and differ only in padding and separators. The four timestamp
 * methods each build a fresh SimpleDateFormat with an English locale, so month and weekday names
 * stay English on any device, and they format in the device's default time zone.
 */
package com.example.king.taotao.GaoDeMap;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GaoChangeToHour {
    /**
     * 时间转换方法，将秒转换成 1h 1m 1s 的形式
     *
     * @param second:传进来秒数
     * @return 返回转换的时间格式
     */
    public static String change(int second) {
        int hour;
        int minute;
        int second1;
        // Remainder after whole hours, used only when the input reaches an hour; the shorter
        // branch works from the raw seconds instead.
        int temp = second % 3600;
        // Worked example: 3725 gives hour 1 and temp 125, so minute 2 and seconds 5, returned as
        // "1 h 2 m 5 s" with no zero-padding.
        if (second >= 3600) {
            hour = second / 3600;
            if (temp != 0) {
                //不小于一分钟
                if (temp >= 60) {
                    minute = temp / 60;
                    second1 = temp % 60;
                    if (second1 != 0) {
                        if (second1 < 10) {
                            second1 = second1;
                        } else {
                            second1 = second1;
                        }
                    }
                } else {
                    // An hour plus less than a minute: 3605 gives temp 5, so minute 0 and seconds
                    // 5.
                    minute = 0;
                    second1 = temp;
                }
            } else {
                minute = 0;
                second1 = 0;
            }
        } else {
            hour = 0;
            // Under an hour the hour is 0: 125 gives "0 h 2 m 5 s".
            minute = second / 60;
            second1 = second % 60;
            if (second1 != 0) {
                if (second1 < 10) {
                    second1 = second1;
                } else {
                    second1 = second1;
                }
            }
        }

        return hour + " h " + minute + " m " + second1 + " s";
    }

    /**
     * 时间转换方法，将秒转换成 0:00:00 的形式
     *
     * @param second:传进来秒数
     * @return 返回转换的时间格式
     */
    public static String changeTomin(int second) {
        // Minutes and seconds start as "00", so branches that never assign them still print padded
        // zeros; an exact hour such as 7200 prints "2:00:00".
        int hour = 0;
        String minute = "00";
        String second1 = "00";
        int temp = second % 3600;
        if (second >= 3600) {
            hour = second / 3600;
            if (temp != 0) {
                //不小于一分钟
                if (temp >= 60) {
                    int minute_temp = temp / 60;
                    // Minutes pad to two digits but hours do not, so 3725 becomes "1:02:05".
                    minute = minute_temp < 10 ? "0" + minute_temp : "" + minute_temp;
                    int second_temp = temp % 60;
                    if (second_temp != 0) {
                        if (second_temp < 10) {
                            second1 = "0" + second_temp;
                        } else {
                            second1 = "" + second_temp;
                        }
                    }
                } else {
                    //小于分钟
                    second1 = temp < 10 ? "0" + temp : "" + temp;
                }
            }
        } else {
            // Under an hour, hour stays 0: 59 gives "0:00:59" and 600 gives "0:10:00".
            int minute_temp = second / 60;
            minute = minute_temp < 10 ? "0" + minute_temp : "" + minute_temp;
            int second_temp = second % 60;
            if (second_temp != 0) {
                if (second_temp < 10) {
                    second1 = "0" + second_temp;
                } else {
                    second1 = "" + second_temp;
                }
            }
        }
        return hour + ":" + minute + ":" + second1;
    }

    /**
     * 将时间转化成英语日期
     *
     * @param timeStamp date类型的时间转化成英语（Timestamp）
     * @return MMM d yyyy 格式的日期
     */
    public static String changeTimeToDate(Long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        // The timestamp is read as milliseconds since the epoch, and unboxing a null Long here
        // throws NullPointerException.
        Date date = new Date(timeStamp);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 将时间转化成英语星期
     *
     * @param timeStamp date类型的时间转化成英语（Timestamp）
     * @return 星期的英文缩写
     */
    public static String changeTimeToWeek(Long timeStamp) {
        // Pattern "E" yields the short English weekday name, such as "Mon".
        SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.ENGLISH);
        Date date = new Date(timeStamp);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 将时间转化成英语日期和24小时制时间
     *
     * @param timeStamp date类型的时间转化成英语（Timestamp）
     * @return MMM d, yyyy - HH:mm 格式的时间
     */
    public static String changeTimeToDetailDate(Long timeStamp) {
        // HH is the 0 to 23 hour, so evening times stay in 24-hour form, unlike
        // changeTimeToDetailDate2.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.ENGLISH);
        Date date = new Date(timeStamp);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 将时间转化成英语日期和12小时制时间
     *
     * @param timeStamp date类型的时间转化成英语（Timestamp）
     * @return MMM d, yyyy - h:mm aa 格式的时间
     */
    public static String changeTimeToDetailDate2(Long timeStamp) {
        // The double "mm" pads minutes to two digits, so 21:05 prints as "9:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy - h:mm aa", Locale.ENGLISH);
        Date date = new Date(timeStamp);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 获取时间，判断是24h还是12h
     *
     * @return 系统设置为12小时制时返回true
     */
    public static boolean getTime_12_24(Context context) {
        //获取当前系统是12小时制还是24小时制

        String coutryTime = Settings.System.getString(context.getContentResolver(),
                Settings.System.TIME_12_24);
        // Only an explicit "12" returns true; a null setting, "24" or any other value counts as
        // 24-hour time.
        if (coutryTime != null && "24".equals(coutryTime)) {
            return false;

        } else if (coutryTime != null && "12".equals(coutryTime)) {
            return true;
        } else {
            return false;
        }
    }
}
