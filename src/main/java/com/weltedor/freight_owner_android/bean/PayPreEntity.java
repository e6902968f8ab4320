/*
 * Carries a status code, a message and a result holding a bill id, a result message and a boolean
 * flag, all read-only.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 支付预下单(tOrderPay)
 */
public class PayPreEntity {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when absent, so check it before reading the bill id or the flag.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String bkPayBillId;
        private String resultMsg;
        /**
         * A boolean that reads false when absent, so a missing flag looks the same as a reply
         * saying no code is needed.
         */
        private boolean processStatus;//是否需要输入短信验证码

        public String getBkPayBillId() {
            return bkPayBillId;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public boolean isProcessStatus() {
            return processStatus;
        }
    }
}
