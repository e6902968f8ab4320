/*
 * Carries a status code, a message and one company record holding a name, a phone and a licence
 * image path, all read-only.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 公司信息(shipper/getCompanyInfo)
 */
public class CompanyInfoEntity {
    private int code;
    private String message;
    private CompanyInfoBean companyInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returned as is and null when absent, so check it before calling the nested getters.
     */
    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    public static class CompanyInfoBean {
        private String companyName;
        private String phone;
        /**
         * Holds a path, not image data; loading the image is left to the caller.
         */
        private String companyAptitude;//营业执照图片路径

        public String getCompanyName() {
            return companyName;
        }

        public String getPhone() {
            return phone;
        }

        public String getCompanyAptitude() {
            return companyAptitude;
        }
    }
}
