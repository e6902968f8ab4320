/*
 * Converts epoch timestamps, in seconds or in milliseconds, to date strings, and parses yyyyMMdd
 * back to milliseconds, using formatters held in static fields. The time zone is the device
 * default.
 */
package com.weltedor.freight_owner_android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统时间处理
 */

public class FormatTime {
    /**
     * These formatter instances are shared by every call; SimpleDateFormat keeps mutable state, so
     * calls must not overlap across threads.
     */
    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat mSimpleDateFormats = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat mSimpleDateFormatsDian =  new SimpleDateFormat("yyyy.MM.dd");

    /*时间戳（秒）转换成时间.返回 yyyy-MM-dd HH:mm:ss*/
    public static String format(long time) {
        Date date = new Date();
        // The input is in seconds, so it is scaled to milliseconds; the multiplication is done in
        // long.
        date.setTime(time * 1000);
        return mSimpleDateFormat.format(date);
    }

    /*时间戳（毫秒）转换成时间.返回 yyyy.MM.dd*/
    public static String formatMillisDian(long time) {
        Date date = new Date();
        date.setTime(time);
        return mSimpleDateFormatsDian.format(date);
    }
    /*时间戳（毫秒）转换成时间.返回 yyyy-MM-dd HH:mm:ss*/
    public static String formatMillis(long time) {
        Date date = new Date();
        date.setTime(time);
        return mSimpleDateFormat.format(date);
    }


    /**
     * Declared between the methods but, being static, it is initialised with the other fields when
     * the class loads.
     */
    private static  SimpleDateFormat mSimpleDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
    /*时间戳（秒）转换成时间.返回 yyyy-MM-dd*/
    public static String formatYMD(long time) {
        Date date = new Date();
        date.setTime(time*1000);
        return mSimpleDateFormatYMD.format(date);
    }

    /**
     * 时间转换成时间戳
     *
     * @param time yyyyMMdd
     * @return 毫秒时间戳，解析失败返回 0
     */
    public static long parseTime(String time) {
        // The result stays 0 on a parse failure, which is the same value as the epoch itself.
        long ms = 0;
        try {
            ms = mSimpleDateFormats.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ms;
    }
}
