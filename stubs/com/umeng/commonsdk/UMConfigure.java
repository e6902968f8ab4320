// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK): keeps the app key, channel and secret the app
// configures and whether the privacy policy was granted; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean sLogEnabled;
    private static boolean sPolicyGranted;
    private static boolean sInit;
    private static String sAppKey;
    private static String sChannel;
    private static String sPushSecret;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        sPolicyGranted = granted;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sPushSecret = pushSecret;
        sInit = true;
    }
}
