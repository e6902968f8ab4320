// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK): takes the WeChat/QQ app ids and file providers.
package com.umeng.socialize;

public class PlatformConfig {

    /**
     * These settings are ignored in this stub, while Umeng's PlatformConfig keeps them for its
     * platform handlers.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
