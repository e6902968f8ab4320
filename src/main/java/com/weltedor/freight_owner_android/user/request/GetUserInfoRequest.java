/*
 * Loads the current user's profile from login/myInfo, sending the stored user id as customId and
 * the user type as stored.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetUserInfoRequest extends ShipperHostRequest {

    public GetUserInfoRequest(Context context) {
        super(context);
        addParam("customId", UserInfoData.getUserId(context));
        int userType = UserInfoData.getUserType(context);
        addParam("type", userType);
        // Only a stored user type of 0 also sends the company id; any other type omits it.
        if (userType == 0) {
            addParam("companyId", UserInfoData.getCompanyId());
        }
    }

    @Override
    public String getUrl() {
        return "login/myInfo";
    }
}
