// Stand-in for com.amap.api.services.core.ServiceSettings (AMap search SDK): keeps the privacy flags the app reports.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    private static boolean sPrivacyContains;
    private static boolean sPrivacyShow;
    private static boolean sPrivacyAgree;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyContains = isContains;
        sPrivacyShow = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgree = isAgree;
    }
}
