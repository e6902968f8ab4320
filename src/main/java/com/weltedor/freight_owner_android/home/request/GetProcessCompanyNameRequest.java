/*
 * Requests the company name for the stored companyId from the tShipperGoods/getCompanyName2 path.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetProcessCompanyNameRequest extends ShipperHostRequest {

    public GetProcessCompanyNameRequest(Context context) {
        super(context);
        addParam("companyId", UserInfoData.getCompanyId());
    }

    @Override
    public String getUrl() {
        return "tShipperGoods/getCompanyName2";
    }
}
