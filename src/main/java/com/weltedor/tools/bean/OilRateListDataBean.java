/*
 * Holds a list of oil-card ratio choices. Each DataBean pairs a ratio label with a cash amount, an
 * oil-card amount and a bonus string.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.List;

/**
 * 油卡比例列表
 */
public class OilRateListDataBean extends HostDataBean {

    private List<DataBean> data;

    /**
     * May return null when the response has no data, unlike the other list beans here, which
     * return an empty list.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A DataBean made with new starts with the "不设置" label and a "0" bonus, and both amounts are
     * 0.0, so a default choice can be built without setting anything.
     */
    public static class DataBean {
        /**
         * 油卡比例，例如"10%"；默认项为"不设置"
         */
        private String oilRate = "不设置";
        /**
         * 现金金额
         */
        private double amount;
        /**
         * 油卡金额
         */
        private double oilMoney;
        /**
         * 油卡奖励金
         */
        private String oilBonus = "0";

        public String getOilRate() {
            return oilRate;
        }

        public void setOilRate(String oilRate) {
            this.oilRate = oilRate;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getOilMoney() {
            return oilMoney;
        }

        public void setOilMoney(double oilMoney) {
            this.oilMoney = oilMoney;
        }

        public String getOilBonus() {
            return oilBonus;
        }

        public void setOilBonus(String oilBonus) {
            this.oilBonus = oilBonus;
        }
    }
}
