/*
 * Carries a status code, a message and a list of coupon records: id, name, amount string, int
 * state, rule text and two long time values, all read-only.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 我的优惠券(shipper/myCoupon)
 */
public class MyQuanEntity {
    private int code;
    private String message;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String couponId;
        private String couponName;
        /**
         * The amount is a String and needs parsing before arithmetic.
         */
        private String couponMoney;
        /**
         * An int that reads 0 when absent; only the noted value is given a meaning here.
         */
        private int couponState;//3已使用
        private String couponRule;
        /**
         * Both time values are longs whose unit this class does not fix; an absent value reads 0,
         * which is not a real time.
         */
        private long receiveTime;
        private long cutoffTime;

        public String getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public int getCouponState() {
            return couponState;
        }

        public String getCouponRule() {
            return couponRule;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public long getCutoffTime() {
            return cutoffTime;
        }
    }
}
