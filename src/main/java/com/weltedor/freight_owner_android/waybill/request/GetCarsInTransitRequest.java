/*
 * Declares a request that adds no parameters beyond what ShipperHostRequest sets up from the
 * context.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 在运输车辆列表
 */
public class GetCarsInTransitRequest extends ShipperHostRequest {

    public GetCarsInTransitRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return null;
    }
}
