/*
 * Holds the web page addresses the app opens for its agreements, policies, about page, contract,
 * shop, login help and account cancellation. getBrokerAgreement builds the broker cooperation
 * agreement address by adding the referring and referred parties' details as query parameters to
 * the base agreement address.
 */
package com.weltedor.freight_owner_android.config;

/**
 * H5 地址配置
 */
public interface H5UrlConfig {

    //用户协议
    String URL_USER_AGREEMENT = "https://admin.freight-app.example/weixin/agreement/U-S-A.html";

    //隐私政策
    String URL_PRIVACY_POLICY = "https://admin.freight-app.example/weixin/agreement/hz_privacy.html";

    //钱包服务协议
    String URL_WALLET_AGREEMENT = "https://admin.freight-app.example/agreement/wallet-agreement.html";

    //关于App
    String URL_ABOUT = "https://admin.freight-app.example/weixin/agreement/about_us_hz.html";

    //运输委托合同
    String CONSIGNMENT_CONTRACT = "https://admin.freight-app.example/weixin/agreement/agreement-template-112.html";

    //合作协议
    String URL_BROKER_AGREEMENT = "https://admin.freight-app.example/agreement/cooperation-agreement.html";

    /**
     * 获取掮客合作协议
     *
     * @param driverName    推荐中介姓名
     * @param companyCode   推荐中介统一社会信用代码
     * @param brokerName    被推荐中介姓名
     * @param brokerPhone   被推荐中介手机号
     * @param brokerIdCard  被推荐中介身份证号
     */
    static String getBrokerAgreement(String driverName, String companyCode, String brokerName, String brokerPhone, String brokerIdCard) {
        // The values are joined as given, in the fixed order first_name, credit_code, second_name,
        // second_phone, second_id; a null argument becomes the literal text "null" through string
        // concatenation.
        return URL_BROKER_AGREEMENT + "?first_name=" + driverName + "&credit_code=" + companyCode + "&second_name=" + brokerName + "&second_phone=" + brokerPhone + "&second_id=" + brokerIdCard;
    }

    @Deprecated
    String URL_SHOP = "https://freight-app.example/weixin/market/brage.html";

    /**
     * Points into the APK's bundled assets folder and not to a remote host.
     */
    String URL_LOGIN_HELP = "file:///android_asset/html/help.html";

    String URL_CANCEL_ACCOUNT_DESC = "https://admin.freight-app.example/weixin/agreement/logout.html";

}
