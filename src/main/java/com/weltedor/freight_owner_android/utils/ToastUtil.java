/*
 * Shows toasts through one static Toast and cancels the previous one, so rapid calls replace the
 * message instead of queuing.
 */
package com.weltedor.freight_owner_android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtil {
    private static Toast toast;

    /**
     * 短时间显示，连续调用时只显示最后一条
     */
    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示
     */
    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * A null context is ignored; the application context is used so the toast does not keep a
     * reference to an activity.
     */
    private static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
