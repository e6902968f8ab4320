/*
 * Uploads a new avatar to shipper/photoAudit with the stored user id and a mapped user type, where
 * stored type 1 becomes 2 and any other becomes 1.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * @description: 上传头像
 */
public class UploadUserHeadRequest extends ShipperHostRequest {
    public UploadUserHeadRequest(Context context, String photo) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("userType", UserInfoData.getUserType() == 1 ? 2 : 1);
        addParam("photo", photo);
    }

    @Override
    public String getUrl() {
        return "shipper/photoAudit";
    }
}
