/*
 * Holds the bound bank cards returned by the server, together with one reserved phone number for
 * the whole list. platformId and accountType are stored as strings so that numbers, numeric
 * strings and empty strings all deserialize. Their int getters convert the stored string on every
 * read.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定银行卡列表（tBankPlat/getBindCardList）：预留手机号 + 银行卡
 */
public class GetBindCardListDataBean extends HostDataBean {

    /**
     * 银行预留手机号
     */
    private String phone;
    private List<DataBean> data;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Never null: with no cards, a fresh empty list is returned on each call and is not stored.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String bankName;
        /**
         * 银行卡号
         */
        private String bindCard;
        /**
         * 平台方id、账户类型：服务端可能返回数字、数字字符串或空串（未指定平台），按数字读取，读不出时为0
         */
        private String platformId;
        /**
         * Same loose string storage as platformId, read back through toInt.
         */
        private String accountType;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBindCard() {
            return bindCard;
        }

        public void setBindCard(String bindCard) {
            this.bindCard = bindCard;
        }

        /**
         * Example: a stored "2" or "2.0" gives 2, and "" or null gives 0.
         */
        public int getPlatformId() {
            return toInt(platformId);
        }

        /**
         * The int is stored as its decimal text, so getPlatformId parses it back to the same
         * value.
         */
        public void setPlatformId(int platformId) {
            this.platformId = String.valueOf(platformId);
        }

        public int getAccountType() {
            return toInt(accountType);
        }

        public void setAccountType(int accountType) {
            this.accountType = String.valueOf(accountType);
        }

        private static int toInt(String value) {
            try {
                // Parsing goes through a double so that "3.0" is accepted, and the cast truncates:
                // "2.9" gives 2. A value beyond int range is clamped by the cast to
                // Integer.MAX_VALUE or MIN_VALUE.
                return (int) Double.parseDouble(value.trim());
            } catch (Exception e) {
                // Catches every exception, so an empty, non-numeric or null value all give 0 and
                // never throw.
                return 0;
            }
        }
    }
}
