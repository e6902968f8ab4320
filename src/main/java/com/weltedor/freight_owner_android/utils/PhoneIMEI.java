/*
 * Reads the app's versionCode from the PackageManager, using the application context held by
 * MyApplication.
 */
package com.weltedor.freight_owner_android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.weltedor.freight_owner_android.app.MyApplication;

/**
 * 手机及应用信息
 */
public class PhoneIMEI {

    /**
     * 当前应用的版本号(versionCode)，取不到时为0
     */
    public static int getVersionCode() {
        Context context = MyApplication.mContext;
        // 0 is returned both before MyApplication.mContext is set and when the package lookup
        // throws, so 0 means the version code was not available.
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
