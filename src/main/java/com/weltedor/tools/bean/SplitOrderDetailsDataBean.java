/*
 * Holds the split-order details for a waybill: the state, the multi-trip flag, the metering mode,
 * the goods unit and the sub-waybill list.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分单明细
 */
public class SplitOrderDetailsDataBean extends HostDataBean {

    /**
     * 运单状态
     */
    private int orderState;
    /**
     * 是否多趟车单（大于0为多趟）
     */
    private int isManyTime;
    /**
     * 计量方式（0-自动化计量）
     */
    private int isAuto;
    /**
     * 货物单位
     */
    private String shipperGoodsExesUnit;
    /**
     * 小单列表
     */
    private List<OrderSplitListBean> data;

    /**
     * Stays 0 when the response does not include it.
     */
    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getIsManyTime() {
        return isManyTime;
    }

    public void setIsManyTime(int isManyTime) {
        this.isManyTime = isManyTime;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public String getShipperGoodsExesUnit() {
        return shipperGoodsExesUnit;
    }

    public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
        this.shipperGoodsExesUnit = shipperGoodsExesUnit;
    }

    /**
     * Never null: with no sub-waybills, a fresh empty list is returned and is not stored.
     */
    public List<OrderSplitListBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<OrderSplitListBean> data) {
        this.data = data;
    }
}
