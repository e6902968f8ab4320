/*
 * The bank card list response. Each card's id, name and number are kept as strings.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 银行卡列表(tBank/bankList)
 */
public class BankBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String bankId;
        private String bankName;
        /**
         * Keeping the number as text preserves leading zeros and long digit runs that would not
         * fit a numeric type.
         */
        private String bankNo;

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNo() {
            return bankNo;
        }
    }
}
