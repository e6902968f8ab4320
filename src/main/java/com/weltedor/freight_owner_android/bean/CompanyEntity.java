/*
 * Carries a status code and a list of company records that are read-only except for one selection
 * flag the app sets itself.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 绑定的公司列表(shipper/getCompanys)
 */
public class CompanyEntity {
    private int code;
    private List<CompanyListsBean> companyLists;

    public int getCode() {
        return code;
    }

    public List<CompanyListsBean> getCompanyLists() {
        return companyLists;
    }

    public static class CompanyListsBean {
        private String companyId;
        private String companyName;
        /**
         * Both payment flags are ints and read as 0 when absent.
         */
        private int mobilePayment;//是否可以支付
        private int twoPayment;//双向(运费二收款人)
        /**
         * The only field with a setter; it starts false on every record, so a selection must be
         * set again after each reload, and setSelect changes this record only, leaving any other
         * selected record as it was.
         */
        private boolean select;//本地选中状态，不来自接口

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getMobilePayment() {
            return mobilePayment;
        }

        public int getTwoPayment() {
            return twoPayment;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
