/*
 * Builds the account-cancellation request for the signed-in shipper, adding the stored user id and
 * a mapped user type in the constructor and posting to the shipperOff path.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * @description: 注销账号
 */
public class CancelAccountRequest extends ShipperHostRequest {
    public CancelAccountRequest(Context context) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        // Stored type 1 is sent as 2; any other stored value is sent as 1.
        int userType = UserInfoData.getUserType() == 1 ? 2 : 1;
        addParam("type", userType);
    }

    @Override
    public String getUrl() {
        return "shipper/shipperOff";
    }
}
