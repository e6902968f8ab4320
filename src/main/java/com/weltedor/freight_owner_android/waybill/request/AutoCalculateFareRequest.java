/*
 * Builds the fare-calculation request: the caller's ready-made HttpParams are added first, then
 * status picks the method (1 by distance, 2 by tonnage) before posting to tOrder/updateMethod.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 货主端计算运费
 */
public class AutoCalculateFareRequest extends ShipperHostRequest {

    /**
     * 计算方式
     *
     * @param status 1：按距离算 2：按吨位算
     */
    public AutoCalculateFareRequest(Context context, int status, HttpParams params) {
        super(context);
        addParams(params);
        addParam("status", status);
    }

    @Override
    public String getUrl() {
        return "tOrder/updateMethod";
    }
}
