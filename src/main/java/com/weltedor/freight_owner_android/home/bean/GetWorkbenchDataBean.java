/*
 * Wraps a single summary object in a HostDataBean response. Each string getter returns a trimmed
 * value, or a numeric default when DataUtils.isNullString rejects it: "0.00" for amount-like
 * fields and "0" for count-like fields. Callers can therefore display or parse the values without
 * null checks. filePath is the one field returned unchanged.
 */
package com.weltedor.freight_owner_android.home.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

public class GetWorkbenchDataBean extends HostDataBean {

    private DataBean data;

    public DataBean getData() {
        // When data is null, each call returns a fresh DataBean, so setters called on that result
        // are not kept and later calls return another empty object.
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String totalAmount;
        private String amount;
        private String filePath;
        private String days;
        private String goods;
        private String orders;
        private String unPaidAmount;

        public String getTotalAmount() {
            // With the "0.00" default, a missing total renders in the same two-decimal form as a
            // real amount.
            return DataUtils.isNullString(totalAmount) ? "0.00" : totalAmount.trim();
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getAmount() {
            return DataUtils.isNullString(amount) ? "0.00" : amount.trim();
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getFilePath() {
            // Unlike the other getters, this returns the raw field, so it can be null or carry
            // surrounding spaces.
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getDays() {
            // Count fields such as days, goods and orders default to "0" without decimals, unlike
            // the amount fields.
            return DataUtils.isNullString(days) ? "0" : days.trim();
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getGoods() {
            return DataUtils.isNullString(goods) ? "0" : goods.trim();
        }

        public void setGoods(String goods) {
            this.goods = goods;
        }

        public String getOrders() {
            return DataUtils.isNullString(orders) ? "0" : orders.trim();
        }

        public void setOrders(String orders) {
            this.orders = orders;
        }

        public String getUnPaidAmount() {
            return DataUtils.isNullString(unPaidAmount) ? "0.00" : unPaidAmount.trim();
        }

        public void setUnPaidAmount(String unPaidAmount) {
            this.unPaidAmount = unPaidAmount;
        }
    }
}
