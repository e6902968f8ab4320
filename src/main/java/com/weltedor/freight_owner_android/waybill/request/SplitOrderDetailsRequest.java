/*
 * Fetches the split order details for a waybill, sending only the waybill's order id to
 * tOrder/splitOrderDetails.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 由运单获取分包单详情
 */
public class SplitOrderDetailsRequest extends ShipperHostRequest {

    /**
     * @param orderId 运单id
     */
    public SplitOrderDetailsRequest(Context context, String orderId) {
        super(context);
        addParam("orderId", orderId);
    }

    @Override
    public String getUrl() {
        return "tOrder/splitOrderDetails";
    }
}
