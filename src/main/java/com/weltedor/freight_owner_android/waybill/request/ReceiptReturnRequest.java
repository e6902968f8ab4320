/*
 * Posts only an order id to tOrder/editState; the request carries no state value and no user id.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 货主详单回单接口
 */
public class ReceiptReturnRequest extends ShipperHostRequest {

    public ReceiptReturnRequest(Context context, String orderId) {
        super(context);
        addParam("orderId", orderId);
    }

    @Override
    public String getUrl() {
        return "tOrder/editState";
    }
}
