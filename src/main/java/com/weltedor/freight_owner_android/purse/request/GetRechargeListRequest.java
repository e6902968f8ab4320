/*
 * Sends only the current user id to the getPlatformAccount endpoint; there are no setters, so the
 * request is complete once constructed.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetRechargeListRequest extends ShipperHostRequest {

    public GetRechargeListRequest(Context context) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
    }

    @Override
    public String getUrl() {
        return "tBankPlat/getPlatformAccount";
    }
}
