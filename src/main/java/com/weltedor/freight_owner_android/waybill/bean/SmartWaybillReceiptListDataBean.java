/*
 * Wraps the pending smart-dispatch list response: HostDataBean plus a result that holds
 * SmartOrderListDataBean items. Both getters return a fresh empty object when their field is null,
 * so getResult().getOrderList() needs no null checks.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能派单-待接单列表实体类
 */
public class SmartWaybillReceiptListDataBean extends HostDataBean {
    private ResultBean result;

    /**
     * The substitute is not stored, so changes made to it are lost; call setResult to keep one.
     */
    public ResultBean getResult() {
        return result == null ? new ResultBean() : result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<SmartOrderListDataBean> orderList;

        public List<SmartOrderListDataBean> getOrderList() {
            return orderList == null ? new ArrayList<>() : orderList;
        }

        public void setOrderList(List<SmartOrderListDataBean> orderList) {
            this.orderList = orderList;
        }
    }
}
