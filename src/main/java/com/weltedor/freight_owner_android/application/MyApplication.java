/*
 * Exposes screen size in pixels, the directory for downloaded install packages, and an
 * update-check flag as statics. The static initializer fills them once, when this class is first
 * initialized.
 */
package com.weltedor.freight_owner_android.application;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * The name the older screens (generation A) import for the application statics. The one application
 * class is {@link com.weltedor.freight_owner_android.app.MyApplication}: {@code mContext} is its field,
 * inherited here, so it always reads the running application. This class is never instantiated.
 */
public abstract class MyApplication extends com.weltedor.freight_owner_android.app.MyApplication {

    /**
     * 屏幕宽高(px)
     */
    public static int width;
    public static int height;

    /**
     * 下载安装包的目录
     */
    public static String CACHE_PATH;

    /**
     * 进入首页时是否检查新版本
     */
    public static boolean isNotifyUpdate = true;

    static {
        // System metrics need no application context. They are captured once, so a later rotation
        // does not change width or height here.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // mContext is read only at class initialization. If it is still null then, CACHE_PATH
        // remains null.
        Context context = mContext;
        if (context != null) {
            File dir = context.getExternalCacheDir();
            // When external cache storage is unavailable, the internal cache directory is used
            // instead.
            if (dir == null) {
                dir = context.getCacheDir();
            }
            CACHE_PATH = dir.getAbsolutePath();
        }
    }
}
