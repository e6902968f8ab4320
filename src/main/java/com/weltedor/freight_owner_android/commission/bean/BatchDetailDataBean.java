/*
 * Holds one batch's detail response: its orders, the batch margin record and the commission
 * payment progress. Each getter returns a fresh empty list or bean when its field is null, so
 * readers never get null. That substitute is not stored back, so changes to it do not persist.
 */
package com.weltedor.freight_owner_android.commission.bean;

import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.tools.bean.CommissionDataBean;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class BatchDetailDataBean extends HostDataBean {

    /**
     * 订单信息集合
     */
    private List<OrderListDataBean> data;

    /**
     * 批量保证金信息实体类
     */
    private EarnestDataBean tEarnest;

    /**
     * 订单佣金支付进度信息实体类
     */
    private CommissionDataBean commission;

    public List<OrderListDataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<OrderListDataBean> data) {
        this.data = data;
    }

    public EarnestDataBean getEarnest() {
        return tEarnest == null ? new EarnestDataBean() : tEarnest;
    }

    public void setEarnest(EarnestDataBean tEarnest) {
        this.tEarnest = tEarnest;
    }

    public CommissionDataBean getCommission() {
        return commission == null ? new CommissionDataBean() : commission;
    }

    public void setCommission(CommissionDataBean commission) {
        this.commission = commission;
    }

}
