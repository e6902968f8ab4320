/*
 * Pay bill response: code, message, and a ResultBean listing payments, each with pay time, company
 * name, platform name and amount, all as strings.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 支付账单(order/getPayBill)
 */
public class ZhichuEntity {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when the list is missing from the input; check before iterating.
         */
        private List<PayBillsBean> payBills;

        public List<PayBillsBean> getPayBills() {
            return payBills;
        }

        public static class PayBillsBean {
            /**
             * Pay time is text, so ordering by it is lexical unless parsed.
             */
            private String payTime;
            private String companyName;
            private String platformName;
            /**
             * Amount is text; parse it as BigDecimal before totalling, to avoid double rounding.
             */
            private String money;

            public String getPayTime() {
                return payTime;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getPlatformName() {
                return platformName;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
