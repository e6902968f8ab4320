// Stand-in for com.amap.api.services.core.ServiceSettings (AMap search SDK): takes the privacy flags the app reports.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    /**
     * Both methods here do nothing and store no flag, unlike AMap's SDK, which records the privacy
     * state they report.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
