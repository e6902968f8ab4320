package com.weltedor.tools.util;

/**
 * 数据工具类
 */
public final class DataUtils {

    private DataUtils() {
    }

    /**
     * 判断字符串是否为空：null、去掉首尾空白后为空、或内容为 "null"
     */
    public static boolean isNullString(CharSequence str) {
        if (str == null) {
            return true;
        }
        String value = str.toString().trim();
        return value.length() == 0 || "null".equalsIgnoreCase(value);
    }

    /**
     * 过滤换行符，空字符串返回 ""
     */
    public static String filterFeed(String str) {
        if (isNullString(str)) {
            return "";
        }
        return str.replace("\r\n", "").replace("\n", "").replace("\r", "");
    }
}
