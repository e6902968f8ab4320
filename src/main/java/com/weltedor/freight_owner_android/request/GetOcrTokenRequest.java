/*
 * Requests an OCR access token from the shipper service, adding no parameters beyond those
 * ShipperHostRequest supplies.
 */
package com.weltedor.freight_owner_android.request;

import android.content.Context;

/**
 * 获取OCR鉴权Token接口
 */
public class GetOcrTokenRequest extends ShipperHostRequest {

    public GetOcrTokenRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "ocr/getAccesstoken";
    }

}
