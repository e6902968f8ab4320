/*
 * Requests an STS token from the shipper service; isCheckToken returns false, so
 * ShipperHostRequest adds no login token header and the call works without a stored login.
 */
package com.weltedor.freight_owner_android.request;

import android.content.Context;

/**
 * 获取STS token接口（无需登录token）
 */
public class GetOssTokenRequest extends ShipperHostRequest {

    public GetOssTokenRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "sts/getToken";
    }

    @Override
    protected boolean isCheckToken() {
        return false;
    }
}
