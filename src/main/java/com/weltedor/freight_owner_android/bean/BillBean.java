/*
 * Only the nested DataBean carries fields; the outer class just contains it. Amounts and times
 * stay as the server's strings, and billType is an int.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 账单
 */
public class BillBean {

    public static class DataBean {
        private String billContent;
        private String billCreateTime;
        private String billMoney;
        private int billType;//0收入

        public String getBillContent() {
            return billContent;
        }

        public String getBillCreateTime() {
            return billCreateTime;
        }

        public String getBillMoney() {
            return billMoney;
        }

        public int getBillType() {
            return billType;
        }
    }
}
