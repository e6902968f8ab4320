/*
 * Holds one parsed page of records: a wrapper with a status code, a message, a current value and a
 * list of DataBean rows. Each row carries company and order identifiers, before and after bonus
 * amounts, an oil fee and a millisecond timestamp. String getters turn null into an empty string
 * and trim everything else, so callers can use them without null checks. The timestamp feeds three
 * derived values: an integer year-month key, a year-month label and a minute-precision display
 * string.
 */
package com.weltedor.freight_owner_android.old.purse.bean;

import android.text.TextUtils;

import com.weltedor.tools.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BountyDisburseDetailDataBean {

    private int current;
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        // Null or empty gives ""; anything else is trimmed, so a whitespace-only message also
        // comes back as "".
        return TextUtils.isEmpty(message) ? "" : message.trim();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        // A null list yields a new empty ArrayList on every call, so items added to that result
        // are not kept; use setData to store a list.
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String companyId;
        private double beforeBonus;
        private String companyName;
        private String id;
        private double afterBonus;
        private String orderNum;
        private String orderId;
        private double oilFeeInfo;
        /**
         * Epoch milliseconds, read by getCheckDate, getMonthAndDay and getItemTime.
         */
        private long userTime;

        public String getCompanyId() {
            return TextUtils.isEmpty(companyId) ? "" : companyId.trim();
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public double getBeforeBonus() {
            return beforeBonus;
        }

        public void setBeforeBonus(double beforeBonus) {
            this.beforeBonus = beforeBonus;
        }

        public String getOrderId() {
            return TextUtils.isEmpty(orderId) ? "" : orderId.trim();
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getUserTime() {
            return userTime;
        }

        public void setUserTime(long userTime) {
            this.userTime = userTime;
        }

        public String getCompanyName() {
            return TextUtils.isEmpty(companyName) ? "" : companyName.trim();
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public double getAfterBonus() {
            return afterBonus;
        }

        public void setAfterBonus(double afterBonus) {
            this.afterBonus = afterBonus;
        }

        public String getOrderNum() {
            return TextUtils.isEmpty(orderNum) ? "" : orderNum.trim();
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public double getOilFeeInfo() {
            return oilFeeInfo;
        }

        public void setOilFeeInfo(double oilFeeInfo) {
            this.oilFeeInfo = oilFeeInfo;
        }

        public String getId() {
            return TextUtils.isEmpty(id) ? "" : id.trim();
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * 年份与月份拼成的整数，如：201810
         */
        public int getCheckDate() {
            // Calendar.getInstance uses the device's default time zone and locale, so the year and
            // month follow local time, not UTC.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getUserTime());
            // MONTH is zero-based, hence the +1, and the month is not zero-padded: October 2018
            // gives "2018"+"10" = 201810, while March 2018 gives "2018"+"3" = 20183.
            return Integer.parseInt(calendar.get(Calendar.YEAR) + String.valueOf(calendar.get(Calendar.MONTH) + 1));
        }

        /**
         * 如：2018年10月
         */
        public String getMonthAndDay() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getUserTime());
            // Uses the same local year and one-based, unpadded month as getCheckDate, so March
            // 2018 gives 2018年3月.
            return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
        }

        public String getItemTime() {
            String itemTime = "";
            try {
                itemTime = DateUtils.formatDateFromTimeMillis("yyyy-MM-dd HH:mm", getUserTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemTime;
        }
    }
}
