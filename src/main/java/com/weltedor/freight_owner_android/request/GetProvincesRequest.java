/*
 * Requests province, city and district data from the shipper service's resource path, adding no
 * parameters of its own.
 */
package com.weltedor.freight_owner_android.request;

import android.content.Context;

/**
 * 获取省市区——resource
 */
public class GetProvincesRequest extends ShipperHostRequest {

    public GetProvincesRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "resource/getResourse";
    }

}
