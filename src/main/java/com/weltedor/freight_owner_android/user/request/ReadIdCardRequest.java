/*
 * Sends an identity-card image for OCR to ocr/getIdcard; the side type is fixed in the
 * constructor, and the access token and image come from chained setters.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * @description: 阅读身份证 正面反面
 */
public class ReadIdCardRequest extends ShipperHostRequest {

    @Override
    public String getUrl() {
        return "ocr/getIdcard";
    }

    public ReadIdCardRequest(Context context, int type) {
        super(context);
        addParam("type", type);
    }

    public ReadIdCardRequest setAccessToken(String s) {
        addParam("access_token", s);
        return this;
    }

    /**
     * Each call also sets isPicUrl to 0 alongside the image.
     */
    public ReadIdCardRequest setImage(String s) {
        addParam("isPicUrl", 0);
        addParam("image", s);
        return this;
    }
}
