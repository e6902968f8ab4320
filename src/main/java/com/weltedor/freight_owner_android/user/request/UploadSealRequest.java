/*
 * Uploads a company seal image to login/uploadSignatureHandle, sending the caller's picture string
 * with the stored user id and company id, all set in the constructor.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * @description: 上传印章
 */
public class UploadSealRequest extends ShipperHostRequest {
    public UploadSealRequest(Context context, String signaturePic) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
        addParam("signaturePic", signaturePic);
    }

    @Override
    public String getUrl() {
        return "login/uploadSignatureHandle";
    }
}
