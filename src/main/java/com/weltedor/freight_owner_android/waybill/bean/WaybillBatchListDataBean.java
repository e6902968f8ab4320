/*
 * Response body for a paged list of reconciliation batches. The inherited host fields wrap a
 * DataBean that carries the current page, the total count and the WaybillBatchDetailDataBean
 * records.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 对账批次列表（分页）
 */
public class WaybillBatchListDataBean extends HostDataBean {

    /**
     * Nothing here initialises it, so it is null when the parsed response had no data section;
     * callers must check it before calling getRecords.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 当前页
         */
        private int current;
        /**
         * 总条数
         */
        private int total;
        /**
         * 对账批次
         */
        private List<WaybillBatchDetailDataBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<WaybillBatchDetailDataBean> getRecords() {
            // A null list comes back as a new empty list, so callers can iterate without a null
            // check. Anything added to that list is lost, because it is not stored back into
            // records.
            return records == null ? new ArrayList<>() : records;
        }

        public void setRecords(List<WaybillBatchDetailDataBean> records) {
            this.records = records;
        }
    }
}
