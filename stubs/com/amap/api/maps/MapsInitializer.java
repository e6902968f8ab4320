// Stand-in for com.amap.api.maps.MapsInitializer (AMap 3D map SDK): keeps the privacy flags the app reports and the
// application context the stand-in map reads its resources with.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private static Context sContext;
    private static boolean sPrivacyContains;
    private static boolean sPrivacyShow;
    private static boolean sPrivacyAgree;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        setContext(context);
        sPrivacyContains = isContains;
        sPrivacyShow = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        setContext(context);
        sPrivacyAgree = isAgree;
    }

    public static Context getContext() {
        return sContext;
    }

    static void setContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }
}
