/*
 * Charge bill response: code, message, and a ResultBean wrapping a list of charge entries, each
 * with time, company name, platform name and amount, all kept as strings.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 充值账单(order/getChargeBill)
 */
public class ZhangdanEntity {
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
         * Null when the list is missing; an empty array gives an empty list instead.
         */
        private List<ChargeBillsBean> chargeBills;

        public List<ChargeBillsBean> getChargeBills() {
            return chargeBills;
        }

        public static class ChargeBillsBean {
            /**
             * The time is text, so sorting by it is lexical unless it is parsed first.
             */
            private String chargeTime;
            private String companyName;
            private String platformName;
            /**
             * Amounts are text; add them as BigDecimal rather than double so that, for example,
             * 0.1 + 0.2 sums to exactly 0.3.
             */
            private String money;

            public String getChargeTime() {
                return chargeTime;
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
