/*
 * Wraps one page of order records from a response: HostDataBean holds the shared response fields,
 * and DataBean carries the page number and the records. Both getters return a new empty object
 * when the field is null, so getData().getRecords() can be chained without null checks. That
 * fallback is not stored, so changes made to it are lost.
 */
package com.weltedor.freight_owner_android.commission.bean;

import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class BatchCorrelationWaybillListDataBean extends HostDataBean {

    private DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int current;

        private List<OrderListDataBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public List<OrderListDataBean> getRecords() {
            return records == null ? new ArrayList<>() : records;
        }

        public void setRecords(List<OrderListDataBean> records) {
            this.records = records;
        }
    }

}
