/*
 * Holds, for each client app, the keys the Umeng push SDK and the WeChat and QQ platforms need.
 * The values are fixed when the enum constant is created and read back through plain getters.
 * SHIPPER is the only constant, so every value read from this enum is one of its six strings.
 */
package com.weltedor.umeng;

/**
 * DESCRIPTION：友盟及第三方平台（微信、QQ）应用配置
 */
public enum UmAppConfig {

    /**
     * 货主端
     */
    SHIPPER("YOUR_UM_APPKEY", "YOUR_UM_SECRET", "YOUR_WX_APPID", "YOUR_WX_SECRET", "YOUR_QQ_APPID", "YOUR_QQ_SECRET");

    /**
     * 友盟 AppKey
     */
    private final String umAppKey;

    /**
     * 友盟推送 Message Secret
     */
    private final String umSecret;

    /**
     * 微信 AppId
     */
    private final String wxId;

    /**
     * 微信 AppSecret
     */
    private final String wxSecret;

    /**
     * QQ AppId
     */
    private final String qqId;

    /**
     * QQ AppKey
     */
    private final String qqSecret;

    /**
     * The argument order must match the constant's list: Umeng key and secret, then WeChat id and
     * secret, then QQ id and secret. Swapping two strings still compiles but hands the wrong
     * credential to a platform.
     */
    UmAppConfig(String umAppKey, String umSecret, String wxId, String wxSecret, String qqId, String qqSecret) {
        this.umAppKey = umAppKey;
        this.umSecret = umSecret;
        this.wxId = wxId;
        this.wxSecret = wxSecret;
        this.qqId = qqId;
        this.qqSecret = qqSecret;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmSecret() {
        return umSecret;
    }

    public String getWxId() {
        return wxId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getQqId() {
        return qqId;
    }

    public String getQqSecret() {
        return qqSecret;
    }
}
