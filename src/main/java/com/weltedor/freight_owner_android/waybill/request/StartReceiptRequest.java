/*
 * Builds the confirmation that completes an order's deferred payment: the constructor adds the
 * shipper and order ids, and the optional setters add quantity, weight unit, load and unload
 * weights, price and remark before posting to tOrder/confirmationOrder. Only the setters that are
 * called add their parameters.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 货主延迟支付完结
 */
public class StartReceiptRequest extends ShipperHostRequest {

    /**
     * @param orderId 订单id
     */
    public StartReceiptRequest(Context context, String orderId) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("orderId", orderId);
    }

    /**
     * 装货数量
     */
    public void setQuantity(String quantity) {
        addParam("quantity", quantity);
    }

    /**
     * 重量单位
     */
    public void setExesUnit(String exesUnit) {
        addParam("exesUnit", exesUnit);
    }

    /**
     * 装货毛重
     */
    public void setLoadAmount(double loadAmount) {
        // This overload sends the raw double; use the String overload to send a value already
        // formatted to two decimals, such as "12.50" instead of 12.5.
        addParam("loadAmount", loadAmount);
    }

    /**
     * 装货毛重保留两位小数有效
     */
    public void setLoadAmount(String loadAmount) {
        addParam("loadAmount", loadAmount);
    }

    /**
     * 卸货毛重
     */
    public void setUnloadAmount(double unloadAmount) {
        // Same choice as setLoadAmount: pass a String when the two-decimal form matters.
        addParam("unloadAmount", unloadAmount);
    }

    /**
     * 卸货毛重保留两位小数有效数字
     */
    public void setUnloadAmount(String unloadAmount) {
        addParam("unloadAmount", unloadAmount);
    }

    /**
     * 价格
     */
    public void setShipperMoney(double shipperMoney) {
        // Price has only a double overload, so it is always sent unformatted.
        addParam("shipperMoney", shipperMoney);
    }

    /**
     * 卸货备注
     */
    public void setAuditRemark(String auditRemark) {
        addParam("auditRemark", auditRemark);
    }

    @Override
    public String getUrl() {
        return "tOrder/confirmationOrder";
    }
}
