/*
 * Date formatting and strict date validation built on SimpleDateFormat with the China locale. Each
 * helper creates its own format instance unless the caller passes one in.
 */
package com.weltedor.tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * A fresh instance per call matters because SimpleDateFormat is not thread-safe; an instance
     * passed to the overloads below must not be shared across threads.
     */
    public static SimpleDateFormat createSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 当前时间毫秒值
     */
    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * 毫秒值转 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, createSimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        // Uses the format's time zone, which is the device default unless the caller changed it.
        return format.format(new Date(milliseconds));
    }

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * 日期字符串是否严格符合格式（如 yyyyMMdd 下 20230230 不合法）
     */
    public static boolean isValidDate(String date, String pattern) {
        // The length check rejects inputs the parser would still accept, e.g. "2023012" parses as
        // 2023-01-02 under yyyyMMdd, and trailing text after a full date would otherwise be
        // ignored.
        if (date == null || date.length() != pattern.length()) {
            return false;
        }
        SimpleDateFormat format = createSimpleDateFormat(pattern);
        // Non-lenient parsing throws on out-of-range fields such as month 13 instead of rolling
        // them into the next year.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
