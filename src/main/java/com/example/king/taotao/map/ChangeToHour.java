/*
 * Static helpers that turn durations in seconds into "h m s" or "h:mm:ss" text, and millisecond
 * timestamps into English date strings. getTime_12_24 reads the system clock setting so that
 * callers can choose between the 24-hour and 12-hour detail formats.
 */
package com.example.king.taotao.map;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//时间转换为时分秒的类
public class ChangeToHour {
    /**
     * Converts seconds into "h h m m s s"; for example, 3725 gives "1 h 2 m 5 s". Exactly 3600
     * gives "1 h 0 m 0 s".
     */
    public static String change(int time) {

        int min = 0;
        int second = 0;
        int h = 0;
        // The remainder within the current hour feeds the minute and second split when the
        // duration is an hour or more.
        int s = time % 3600;

        if (time >= 3600) {
            h = time / 3600;
            if (s != 0) {
                if (s >= 60) {
                    min = s / 60;
                    s = s % 60;
                    if (s != 0) {
                        second = s;
                    } else {
                        second = 0;
                    }
                } else {
                    min = 0;
                    second = s;
                }
            } else {
                min = 0;
                second = 0;
            }
        } else {
            // Under an hour, the hour stays 0; for example, 125 gives "0 h 2 m 5 s".
            min = time / 60;
            s = time % 60;
            if (s != 0) {
                second = s;
            } else {
                second = 0;
            }
        }
        String timestr = h + " h " + min + " m " + second + " s";
        return timestr;
    }

    // 时间转换为分秒的形式
    public static String changeTomin(int time) {
        // Produces "h:mm:ss" with the hour unpadded and minutes and seconds padded to two digits.
        // For example, 3725 gives "1:02:05", 59 gives "0:00:59" and 36000 gives "10:00:00". Hours
        // do not wrap at 24, so 90000 gives "25:00:00".
        String min = "";
        String second = "";
        int h = 0;
        int s = time % 3600;
        if (time >= 3600) {
            h = time / 3600;
            min = "00";
            second = "00";
            if (s != 0) {
                if (s >= 60) {
                    min = s / 60 < 10 ? "0" + (s / 60) : "" + s / 60;
                    s = s % 60;
                    if (s != 0) {
                        second = s < 10 ? "0" + s : "" + s;
                    }
                } else {
                    min = "00";
                    second = s < 10 ? "0" + s : "" + s;
                }
            } else {
                min = "00";
                second = "00";
            }
        } else {
            h = 0;
            min = time / 60 < 10 ? "0" + time / 60 : "" + time / 60;
            s = time % 60;
            if (s != 0) {
                second = s < 10 ? "0" + s : "" + s;
            } else {
                second = "00";
            }
        }
        String timestr = h + ":" + min + ":" + second;
        return timestr;

    }

    // 时间转换为日期
    public static String changeTimeToDate(Long time) {
        String str = "";
        // The English locale keeps month names in English whatever the device language is; the
        // formatter uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        str = sdf.format(new Date(time));
        return str;
    }

    // 时间转为星期
    public static String changeTimeToWeek(Long time) {
        String str = "";
        // The "E" pattern gives the abbreviated English day name, such as "Mon".
        SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.ENGLISH);
        str = sdf.format(new Date(time));
        return str;
    }

    // 时间扽换为时分是按24小时的
    public static String changeTimeToDetailDate(Long time) {
        String str = "";
        // "HH" is the zero-padded 24-hour hour, so 9:05 in the morning shows as "09:05".
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.ENGLISH);
        str = sdf.format(new Date(time));
        return str;
    }

    // 把时间扽换为12小时的
    public static String changeTimeToDetailDate2(Long time) {
        String str = "";
        // "h:mm" leaves the hour unpadded, so 9:05 in the morning shows as "9:05 AM".
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy - h:mm aa", Locale.ENGLISH);
        str = sdf.format(new Date(time));
        return str;
    }

    // 得到设置中的 12和24小时的方法
    public static boolean getTime_12_24(Context context) {
        // The setting can be null when the user never chose a format. Only an explicit "12"
        // returns true, so an unset value and "24" both select the 24-hour format.
        String value = Settings.System.getString(context.getContentResolver(),
                Settings.System.TIME_12_24);
        if (value != null) {
            if ("24".equals(value)) {
                // 24 hour format detected!
                return false;
            } else if ("12".equals(value)) {
                // 12 hour format detected!
                return true;
            }
        }
        return false;
    }

}
