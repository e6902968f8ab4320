/*
 * Carries a status code, a message and one result holding a total balance plus per-platform
 * entries, each with its own balance and a second account balance; all amounts are strings and all
 * fields are read-only.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 账户余额(tBank/accountBalance)
 */
public class MoneyEntity {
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
         * Amounts are strings, so parse before comparing: as text "9" sorts after "10".
         */
        private String balance;
        private List<PlatformListBean> platformList;

        public String getBalance() {
            return balance;
        }

        public List<PlatformListBean> getPlatformList() {
            return platformList;
        }

        public static class PlatformListBean {
            /**
             * A String here while GetPlatformDataBean.DataBean keeps platformId as an int, so
             * matching the two needs a conversion.
             */
            private String platformId;
            private String platformName;
            private String balance;
            private String accountTwo;//国都(过渡)账户余额

            public String getPlatformId() {
                return platformId;
            }

            public String getPlatformName() {
                return platformName;
            }

            public String getBalance() {
                return balance;
            }

            public String getAccountTwo() {
                return accountTwo;
            }
        }
    }
}
