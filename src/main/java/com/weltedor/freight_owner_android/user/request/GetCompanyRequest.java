/*
 * Lists the companies tied to the current shipper, sending the stored user id as shipperId to the
 * getCompanys path; the id is read once in the constructor.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * @description: 获取公司
 */
public class GetCompanyRequest extends ShipperHostRequest {
    public GetCompanyRequest(Context context) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
    }

    @Override
    public String getUrl() {
        return "shipper/getCompanys";
    }
}
