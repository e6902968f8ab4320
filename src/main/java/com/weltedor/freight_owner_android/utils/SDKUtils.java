/*
 * Wraps the platform API-level check (LOLLIPOP is API 21) and a ContextCompat lookup that turns a
 * color resource id into a color int.
 */
package com.weltedor.freight_owner_android.utils;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 系统版本相关工具类
 */
public class SDKUtils {

    /**
     * 是否为android 5.0及以上
     */
    public static boolean hasLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 根据颜色资源id取颜色值
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
