// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK): keeps the WeChat/QQ app ids and file providers.
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWxId;
    private static String sWxSecret;
    private static String sQqId;
    private static String sQqKey;
    private static String sWxFileProvider;
    private static String sQqFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        sWxId = appId;
        sWxSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        sQqId = appId;
        sQqKey = appKey;
    }

    public static void setWXFileProvider(String authority) {
        sWxFileProvider = authority;
    }

    public static void setQQFileProvider(String authority) {
        sQqFileProvider = authority;
    }
}
