// Stand-in for com.amap.api.maps.MapsInitializer (AMap 3D map SDK): takes the privacy flags the app reports and keeps
// the application context the stand-in map reads its resources with.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private static Context sContext;

    private MapsInitializer() {
    }

    /**
     * The privacy flags are ignored here. AMap records them and won't start the map until privacy
     * is agreed.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        setContext(context);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        setContext(context);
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
