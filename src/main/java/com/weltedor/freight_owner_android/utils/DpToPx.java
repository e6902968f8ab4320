/*
 * Converts between dp and px using the display density, and masks a name so that only its first
 * character shows.
 */
package com.weltedor.freight_owner_android.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * dp、px转换
 */
public class DpToPx {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: at density
        // 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 姓名脱敏：只留姓，其余用*代替（张三丰 → 张**）
     */
    public static String replaceNameX(String name) {
        // Null, empty and one-character names come back unchanged, and a two-character name such
        // as 李四 becomes 李*.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
