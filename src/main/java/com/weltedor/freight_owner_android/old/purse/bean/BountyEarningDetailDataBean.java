/*
 * Holds one parsed page of records: a wrapper with a status code, a message, a current value and a
 * list of DataBean rows. Each row carries a plate number, driver and platform names, an oil type,
 * an order number, oil amount and bonus figures, and a millisecond creation time. String getters
 * map null to "" and trim other values. The creation time drives a numeric year-month key, a
 * year-month label and a minute-precision display string.
 */
package com.weltedor.freight_owner_android.old.purse.bean;

import android.text.TextUtils;

import com.weltedor.tools.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BountyEarningDetailDataBean {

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
        // Null or empty becomes ""; other values are trimmed, which also turns a whitespace-only
        // message into "".
        return TextUtils.isEmpty(message) ? "" : message.trim();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        // When data is null, each call builds a separate empty list, so changes to it are lost
        // unless setData is called.
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String orderDriverPlateNumber;
        private double oilBonus;
        private String platformName;
        private String oilType;
        private String driverName;
        /**
         * Epoch milliseconds, the only input to the three date methods below.
         */
        private long createTime;
        private String orderNum;
        private double oilMoney;

        public double getOilMoney() {
            return oilMoney;
        }

        public void setOilMoney(double oilMoney) {
            this.oilMoney = oilMoney;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getOilType() {
            return TextUtils.isEmpty(oilType) ? "" : oilType.trim();
        }

        public void setOilType(String oilType) {
            this.oilType = oilType;
        }

        public String getOrderNum() {
            return TextUtils.isEmpty(orderNum) ? "" : orderNum.trim();
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getDriverName() {
            return TextUtils.isEmpty(driverName) ? "" : driverName.trim();
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getPlatformName() {
            return TextUtils.isEmpty(platformName) ? "" : platformName.trim();
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getOrderDriverPlateNumber() {
            return TextUtils.isEmpty(orderDriverPlateNumber) ? "" : orderDriverPlateNumber.trim();
        }

        public void setOrderDriverPlateNumber(String orderDriverPlateNumber) {
            this.orderDriverPlateNumber = orderDriverPlateNumber;
        }

        public double getOilBonus() {
            return oilBonus;
        }

        public void setOilBonus(double oilBonus) {
            this.oilBonus = oilBonus;
        }

        /**
         * 年份与月份拼成的整数，如：201810
         */
        public int getCheckDate() {
            // The calendar takes the device's default time zone, so the same createTime can give a
            // different month on devices set to different zones.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getCreateTime());
            // Year and one-based month are joined as text before parsing, with no zero padding:
            // October 2018 gives 201810, and March 2018 gives 20183.
            return Integer.parseInt(calendar.get(Calendar.YEAR) + String.valueOf(calendar.get(Calendar.MONTH) + 1));
        }

        /**
         * 如：2018年10月
         */
        public String getMonthAndDay() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getCreateTime());
            // Matches getCheckDate's local year and one-based, unpadded month, e.g. 2018年3月 for
            // March.
            return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
        }

        public String getItemTime() {
            String itemTime = "";
            try {
                itemTime = DateUtils.formatDateFromTimeMillis("yyyy-MM-dd HH:mm", getCreateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemTime;
        }
    }
}
