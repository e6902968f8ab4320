/*
 * Reads the installed package's version name through PackageManager and folds every failure into
 * an empty string, so callers never handle null or the lookup exception.
 */
package com.weltedor.tools.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public final class AppToolsUtils {

    private AppToolsUtils() {
    }

    /**
     * 应用版本名，取不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is read from the result.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // UpdateUtils compares this value, and an empty string there counts as version 0, so
            // any server version is newer.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
