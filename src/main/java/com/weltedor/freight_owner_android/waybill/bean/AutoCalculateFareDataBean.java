/*
 * Holds a fare calculation result in the shared HostDataBean envelope. The outer class carries one
 * DataBean, whose two amount strings read back trimmed, or as "0.00" when DataUtils.isNullString
 * flags them.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

public class AutoCalculateFareDataBean extends HostDataBean {

    private DataBean data;

    public DataBean getData() {
        // A missing payload gives a fresh, detached DataBean on each call, so callers never get
        // null. Values set on that returned bean are not stored.
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String totalAmount;
        private String deductExes;

        public String getTotalAmount() {
            return DataUtils.isNullString(totalAmount) ? "0.00" : totalAmount.trim();
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getDeductExes() {
            return DataUtils.isNullString(deductExes) ? "0.00" : deductExes.trim();
        }

        public void setDeductExes(String deductExes) {
            this.deductExes = deductExes;
        }
    }
}
