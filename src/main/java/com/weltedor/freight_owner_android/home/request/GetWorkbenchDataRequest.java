/*
 * Requests the workbench order totals for the stored user as shipperId and the stored companyId.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 工作台订单统计数据
 */
public class GetWorkbenchDataRequest extends ShipperHostRequest {

    public GetWorkbenchDataRequest(Context context) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
    }

    @Override
    public String getUrl() {
        return "tOrder/getWorkbench";
    }
}
