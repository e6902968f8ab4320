/*
 * Static helpers turn epoch timestamps into date strings and back, each method pairing one shared
 * SimpleDateFormat field with a time unit. format and formatYMD take seconds and multiply by 1000,
 * while the other formatters take milliseconds. daoqiDays and parseTime go the other way, parsing
 * compact yyyyMMdd strings, and on a parse error they print the stack trace and return a fallback
 * instead of throwing. Every formatter uses the device's default time zone and locale.
 */
package com.weltedor.freight_owner_android.old.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class FormatTime {

    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat mSimpleDateFormatHm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Compact pattern with no separators, used only for parsing in daoqiDays and parseTime.
     */
    private static SimpleDateFormat mSimpleDateFormats = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat mSimpleDateFormatsDian = new SimpleDateFormat("yyyy.MM.dd");
    private static SimpleDateFormat mSimpleDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat mSimpleDateFormatYMDs = new SimpleDateFormat("yyyy年MM月dd日");

    public static String formatMillisJianjie(long time) {
        Date date = new Date();
        date.setTime(time);
        String s = mSimpleDateFormatYMDs.format(date);
        return s;
    }

    public static String format(long time) {
        Date date = new Date();
        // Input is seconds, so 1700000000 becomes 1700000000000 ms before formatting.
        date.setTime(time * 1000);
        return mSimpleDateFormat.format(date);
    }

    public static String formatMillisDian(long time) {
        Date date = new Date();
        date.setTime(time);
        return mSimpleDateFormatsDian.format(date);
    }

    public static String formatMillis(long time) {
        Date date = new Date();
        date.setTime(time);
        return mSimpleDateFormat.format(date);
    }

    public static String formatYMD(long time) {
        Date date = new Date();
        date.setTime(time * 1000);
        return mSimpleDateFormatYMD.format(date);
    }

    public static String formatHm(long time) {
        Date date = new Date();
        date.setTime(time);
        return mSimpleDateFormatHm.format(date);
    }

    public static String daoqiDays(String time1, String time2) {
        try {
            Date date1 = mSimpleDateFormats.parse(time1);
            Date date2 = mSimpleDateFormats.parse(time2);
            // Integer division truncates toward zero, so a 36-hour gap gives 1 and a negative
            // result means time1 is earlier than time2.
            Long l = (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
            return l + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty string tells callers that either input could not be parsed.
        return "";
    }

    public static long parseTime(String time) {
        try {
            Date date = mSimpleDateFormats.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input yields 0.
        return 0;
    }

}
