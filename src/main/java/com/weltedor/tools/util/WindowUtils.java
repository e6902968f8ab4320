/*
 * Static helpers that read the context's display metrics. They convert dp to whole pixels and
 * report the screen width, the screen height and the system status bar height.
 */
package com.weltedor.tools.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 窗口尺寸工具类
 */
public class WindowUtils {


    public static int dp2px(Context context, float dpValue) {
        // The cast truncates toward zero, so 1.5dp at density 3 gives 4 (from 4.5), not 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name. An id of 0 means it was not found, and the
        // method then returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
