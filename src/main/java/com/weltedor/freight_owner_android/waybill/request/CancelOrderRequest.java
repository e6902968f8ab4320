/*
 * Builds a cancel application for one order, sent with the shipper id read from UserInfoData at
 * construction time, the order id and the cause text given by the caller.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 货主端根据订单id取消订单
 */
public class CancelOrderRequest extends ShipperHostRequest {

    public CancelOrderRequest(Context context, String orderId, String handleCause) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("orderId", orderId);
        addParam("handleCause", handleCause);
    }

    @Override
    public String getUrl() {
        return "orderCancel/applyCancel";
    }
}
