/*
 * Builds an OCR call to ocr/getIdcard: the constructor sets the recognition type, and chained
 * setters add the access token and the image.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class ReadBankCardRequest extends ShipperHostRequest {
    public ReadBankCardRequest(Context context, int type) {
        super(context);
        addParam("type", type);
    }

    public ReadBankCardRequest setAccessToken(String accessToken) {
        addParam("access_token", accessToken);
        return this;
    }

    public ReadBankCardRequest setImage(String image) {
        // Every setImage call also sends isPicUrl as 0, so this class offers no way to send the
        // flag with another value.
        addParam("isPicUrl", 0);
        addParam("image", image);
        return this;
    }

    @Override
    public String getUrl() {
        return "ocr/getIdcard";
    }
}
