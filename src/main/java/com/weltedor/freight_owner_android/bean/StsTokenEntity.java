/*
 * Response holding a code and a nested ResultBean with the three temporary credential strings.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 阿里云OSS临时凭证(sts/getToken)
 */
public class StsTokenEntity {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The id, secret and security token come from one issued credential and are used together;
         * values from different responses don't combine.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
