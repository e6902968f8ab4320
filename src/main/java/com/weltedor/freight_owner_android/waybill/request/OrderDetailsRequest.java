/*
 * Fetches one waybill's details by order id from tOrder/orderDetailsShipper.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.DataUtils;

/**
 * 根据订单id获取运单详情
 */
public class OrderDetailsRequest extends ShipperHostRequest {

    public OrderDetailsRequest(Context context, String orderId, String earnestId) {
        super(context);
        addParam("orderId", orderId);
        // earnestId is optional: when DataUtils.isNullString reports it as null it is left out, so
        // the same request serves orders with and without one.
        if (!DataUtils.isNullString(earnestId)) {
            addParam("earnestId", earnestId);
        }
    }

    @Override
    public String getUrl() {
        return "tOrder/orderDetailsShipper";
    }

}
