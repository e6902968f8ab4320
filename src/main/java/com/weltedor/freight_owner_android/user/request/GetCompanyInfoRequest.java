/*
 * Fetches company details for the company id stored in UserInfoData, read once when the request is
 * built, from the getCompanyInfo path.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * @description: 获取公司信息
 */
public class GetCompanyInfoRequest extends ShipperHostRequest {
    public GetCompanyInfoRequest(Context context) {
        super(context);
        addParam("companyId", UserInfoData.getCompanyId());
    }

    @Override
    public String getUrl() {
        return "shipper/getCompanyInfo";
    }
}
