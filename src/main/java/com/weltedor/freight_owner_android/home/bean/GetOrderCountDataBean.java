/*
 * Holds a server response carrying a list of chart points and a maximum value. The getters turn
 * missing data into display-ready defaults: a null list becomes an empty list, and strings that
 * DataUtils.isNullString rejects become "", "0" or "0.00" depending on the field. Other strings
 * come back trimmed.
 */
package com.weltedor.freight_owner_android.home.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class GetOrderCountDataBean extends HostDataBean {

    private List<DataBean> data;
    private double maxNum;

    public List<DataBean> getData() {
        // A new empty list is built on each call while data is null, so anything added to the
        // returned list is not stored in the bean.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public double getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(double maxNum) {
        this.maxNum = maxNum;
    }

    public static class DataBean {

        private String time;
        private String value;
        private String shipperTotalAmount;
        private String name;

        public String getTime() {
            return DataUtils.isNullString(time) ? "" : time.trim();
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getShipperTotalAmount() {
            // Amounts fall back to "0.00" rather than "", so a missing amount still reads as a
            // number, for example when it is parsed or shown as money.
            return DataUtils.isNullString(shipperTotalAmount) ? "0.00" : shipperTotalAmount.trim();
        }

        public void setShipperTotalAmount(String shipperTotalAmount) {
            this.shipperTotalAmount = shipperTotalAmount;
        }

        public String getName() {
            return DataUtils.isNullString(name) ? "" : name.trim();
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            // A missing value reads as "0", so a point with no value plots at zero instead of
            // failing to parse.
            return DataUtils.isNullString(value) ? "0" : value.trim();
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
