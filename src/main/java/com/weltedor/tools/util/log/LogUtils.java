/*
 * Thin wrapper over android.util.Log for info, warn and error output, under either a fixed default
 * tag or a caller-supplied tag. The default-tag methods only forward to their tagged variants.
 */
package com.weltedor.tools.util.log;

import android.util.Log;

/**
 * 日志工具类
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    /**
     * Created once with double-checked locking; the instance holds no state, so sharing it is
     * harmless.
     */
    private static volatile LogUtils sInstance;

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        if (sInstance == null) {
            synchronized (LogUtils.class) {
                if (sInstance == null) {
                    sInstance = new LogUtils();
                }
            }
        }
        return sInstance;
    }

    public void showInfoLog(String msg) {
        showInfoLogSpecifiedTag(DEFAULT_TAG, msg);
    }

    public void showWarnLog(String msg) {
        showWarnLogSpecifiedTag(DEFAULT_TAG, msg);
    }

    public void showErrorLog(String msg) {
        showErrorLogSpecifiedTag(DEFAULT_TAG, msg);
    }

    public void showInfoLogSpecifiedTag(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public void showWarnLogSpecifiedTag(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void showErrorLogSpecifiedTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
