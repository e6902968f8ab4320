/*
 * Formats a byte count as kilobytes or megabytes, cut to at most two decimal places.
 */
package com.weltedor.freight_owner_android.utils;

/**
 * 转换文件大小
 */

public class FormatSize {
    /**
     * 转换文件大小
     */
    public static String format(long bt) {
        // Integer division decides the unit: anything under 1048576 bytes is shown in K.
        if (bt / 1024 / 1024 == 0) {
            return get2W(bt * 1.0 / 1024) + " K";
        } else {
            return get2W(bt * 1.0 / 1024 / 1024) + " M";
        }
    }

    private static String get2W(double bt) {
        String btString = bt + "";

        int index = btString.indexOf(".");

        // This truncates rather than rounds; for example, 1100 bytes gives 1.07421875, which is
        // cut to "1.07", while 1536 gives "1.5" unchanged.
        if (btString.length() - 1 - index >= 2) {
            int end = index + (1 + 2);

            return btString.substring(0, end);
        }

        return btString;
    }

}
