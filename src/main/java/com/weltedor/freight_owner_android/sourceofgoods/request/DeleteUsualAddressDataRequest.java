/*
 * Deletes one saved address by its id, sent with the current user and company ids to
 * tUsualAddress/deleteAddress.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 删除常用地址信息
 */
public class DeleteUsualAddressDataRequest extends ShipperHostRequest {
    public DeleteUsualAddressDataRequest(Context context, String id) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
        addParam("id",id);
    }

    @Override
    public String getUrl() {
        return "tUsualAddress/deleteAddress";
    }

}
