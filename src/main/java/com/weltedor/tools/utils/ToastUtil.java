/*
 * Adds short toasts to the inherited helpers: one overload forwards to the inherited showToast,
 * the other builds a centered short toast shifted vertically by a pixel offset.
 */
package com.weltedor.tools.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 简单吐司工具类（在旧版 utils.ToastUtil 的基础上增加可偏移的短吐司）
 */
public class ToastUtil extends com.weltedor.freight_owner_android.utils.ToastUtil {

    public static void showShortToast(Context context, String text) {
        showToast(context, text);
    }

    /**
     * 显示短吐司，yOffset 为相对屏幕中心的纵向偏移（px）
     */
    public static void showShortToast(Context context, String text, int yOffset) {
        // Uses the application context, so the toast does not keep the caller's own context.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.show();
    }
}
