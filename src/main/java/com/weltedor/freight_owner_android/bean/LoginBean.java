/*
 * Carries the login reply: code and message as strings, the shipper id, the real-name audit state,
 * a token and the bound companies, each an id and a name.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 短信验证码登录(shipper/login)的返回
 */
public class LoginBean {
    /**
     * A String, unlike the int codes of most other reply classes here, so compare it with equals
     * rather than ==.
     */
    private String code;
    private String message;
    private String shipperId;
    private String shipperCardAudit;//实名认证状态
    private String token;
    private List<CompanyListBean> companyList;//已绑定的公司，有公司时先去选公司

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getShipperId() {
        return shipperId;
    }

    public String getShipperCardAudit() {
        return shipperCardAudit;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returned as is, so a caller checking for bound companies has to treat null and an empty list
     * alike.
     */
    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public static class CompanyListBean {
        private String companyId;
        private String companyName;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
