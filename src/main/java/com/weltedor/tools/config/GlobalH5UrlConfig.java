package com.weltedor.tools.config;

/**
 * 网页地址
 */
public interface GlobalH5UrlConfig {
    /**
     * 查询ICP许可证
     */
    String URL_QUERY_ICP = "https://beian.miit.gov.cn/";

    /**
     * 查看法律政策
     */
    String URL_APP_LEGAL = "https://admin.freight-app.example/weixin/agreement/";

    /**
     * 查看公司资质
     */
    String URL_APP_COMPANY_QUALIFICATION = "https://admin.freight-app.example/weixin/agreement/company-zizhi.html";

    /**
     * 查看个人所得税计算方式
     */
    String URL_PERSONAL_TAX_TIPS = "https://admin.freight-app.example/weixin/agreement/personal_income_tips.html";

    /**
     * APP下载页
     */
    String URL_APP_DOWNLOAD_PAGE = "https://admin.freight-app.example/down/";

    /**
     * 服务协议
     */
    String URL_LF_SERVICE_AGREEMENT = "https://admin.freight-app.example/agreement/LangFang_service_agreement.html";

    /**
     * 隐私政策网址
     */
    String URL_LF_PRIVACY_POLICY = "https://admin.freight-app.example/agreement/LangFang_privacy_policy.html";
}
