/*
 * Requests platform information from the shipper service's dictionary path, with no parameters;
 * headers and encryption come from ShipperHostRequest.
 */
package com.weltedor.freight_owner_android.request;

import android.content.Context;

/**
 * 获取平台信息接口——dic
 */
public class GetPlatformRequest extends ShipperHostRequest {

    public GetPlatformRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "tDic/getPlatform";
    }
}
