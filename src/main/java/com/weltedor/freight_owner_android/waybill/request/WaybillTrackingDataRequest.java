/*
 * Builds a tracking query in one of two modes, chosen by whichever query method is called first.
 * That call adds the single key parameter and fixes mMode, which getUrl maps to an endpoint.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class WaybillTrackingDataRequest extends ShipperHostRequest {

    private int mMode = 0;

    /**
     * 标记是否已经设置过查询模式
     */
    private boolean isSetMode = false;

    public WaybillTrackingDataRequest(Context context) {
        super(context);
    }

    public WaybillTrackingDataRequest queryGpsWaybillTracking(String waybillNum) {
        // Any later mode call returns this unchanged, so a second call adds no second key and does
        // not switch the endpoint.
        if (isSetMode) {
            return this;
        }
        mMode = 0;
        isSetMode = true;
        addParam("orderNum", waybillNum);
        return this;
    }

    public WaybillTrackingDataRequest queryMobileWaybillTracking(String waybillId) {
        if (isSetMode) {
            return this;
        }
        mMode = 1;
        isSetMode = true;
        addParam("orderId", waybillId);
        return this;
    }

    @Override
    public String getUrl() {
        return mMode > 0 ? "tOrder/getlist" : "tOrder/getOrderGps";
    }

}
