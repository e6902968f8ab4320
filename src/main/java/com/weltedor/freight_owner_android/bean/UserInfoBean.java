/*
 * Profile response: status code and message, the shipper's name, phone, photo path, card number
 * and verification state, the image address prefix, and the list of companies with their payment
 * flags.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 个人信息(shipper/myInfo)
 */
public class UserInfoBean {
    private int code;
    private String message;
    private String serverAddress;//图片地址前缀
    private String shipperName;
    private String shipperPhone;
    /**
     * A relative path here becomes a full image address once joined to serverAddress.
     */
    private String shipperPhoto;
    private String shipperCardNumber;
    private int shipperCardAudit;//0未认证 3已认证
    private List<CompanyListBean> companyList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getShipperName() {
        return shipperName;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public String getShipperPhoto() {
        return shipperPhoto;
    }

    public String getShipperCardNumber() {
        return shipperCardNumber;
    }

    /**
     * Test for verified by comparing with 3; a missing value reads as 0, which is the unverified
     * case.
     */
    public int getShipperCardAudit() {
        return shipperCardAudit;
    }

    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public static class CompanyListBean {
        /**
         * companyId is a String here, so compare company ids with equals.
         */
        private String companyId;
        private String companyName;
        private int mobilePayment;//是否可以支付
        private int twoPayment;//双向(运费二收款人)

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Both payment flags are ints and read as 0 when absent.
         */
        public int getMobilePayment() {
            return mobilePayment;
        }

        public int getTwoPayment() {
            return twoPayment;
        }
    }
}
