/*
 * Formats Date values and millisecond timestamps with a caller-given pattern, always in the China
 * locale; the timestamp variant wraps the value in a Date and reuses the same formatting path.
 */
package com.weltedor.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类（在旧版 utils.DateUtils 的基础上增加格式化方法）
 */
public class DateUtils extends com.weltedor.freight_owner_android.utils.DateUtils {

    /**
     * 按格式格式化日期
     */
    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按格式格式化毫秒时间戳
     */
    public static String formatDateFromTimeMillis(String pattern, long timeMillis) {
        return formatDate(pattern, new Date(timeMillis));
    }
}
