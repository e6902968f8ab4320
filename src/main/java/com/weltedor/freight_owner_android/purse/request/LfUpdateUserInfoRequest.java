/*
 * Sends the current user id and a code to brokerUpdateIdPhoto; unlike the unbind and phone-change
 * requests, the code is added unconditionally, even when empty.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class LfUpdateUserInfoRequest extends ShipperHostRequest {
    public LfUpdateUserInfoRequest(Context context, String code) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("code", code);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/brokerUpdateIdPhoto";
    }
}
