// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK): takes the app key, channel and secret the app
// configures and whether the privacy policy was granted; nothing is kept or sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    /**
     * Empty in this stub, so nothing is initialized or reported; Umeng's init starts the SDK's
     * services.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
