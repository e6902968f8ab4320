/*
 * Posts a face image for recognition against the current user.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class FaceRecognitionRequest extends ShipperHostRequest {
    public FaceRecognitionRequest(Context context, String base64) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        // The constructor's base64 argument goes out under the key faceUrl.
        addParam("faceUrl", base64);
    }

    @Override
    public String getUrl() {
        return "tBroker/faceRecognition";
    }
}
