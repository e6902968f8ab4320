/*
 * Fetches type data from tDic/getTypes for the current shipper, adding companyId only when the
 * company bound state is 1.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 获取 运输方式数据
 */
public class GetShippingDataRequest extends ShipperHostRequest {

    public GetShippingDataRequest(Context context) {
        super(context);
        addParam("shipperId",UserInfoData.getUserId());
        if(UserInfoData.getCompanyBoundState()==1) {
            addParam("companyId",UserInfoData.getCompanyId());
        }
    }

    @Override
    public String getUrl() {
        return "tDic/getTypes";
    }

}
