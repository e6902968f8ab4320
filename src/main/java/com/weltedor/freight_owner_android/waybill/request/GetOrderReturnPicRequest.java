/*
 * Fetches the receipt pictures of one order from tOrder/getOrderReturnPic, sending only the order
 * id.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 获取回单图片列表
 */
public class GetOrderReturnPicRequest extends ShipperHostRequest {

    public GetOrderReturnPicRequest(Context context, String orderId) {
        super(context);
        addParam("orderId", orderId);
    }

    @Override
    public String getUrl() {
        return "tOrder/getOrderReturnPic";
    }
}
