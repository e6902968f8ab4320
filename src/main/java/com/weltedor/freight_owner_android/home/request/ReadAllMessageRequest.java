/*
 * Marks every message of the given messageType as read for the stored user. The userType and
 * company parameters are chosen by the stored user type.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class ReadAllMessageRequest extends ShipperHostRequest {

    public ReadAllMessageRequest(Context context, int messageType) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        // User type 1 sends userType 4 only; other types send 3 and companyId.
        if (UserInfoData.getUserType() == 1) {
            addParam("userType", 4);
        } else {
            addParam("userType", 3);
            addParam("companyId", UserInfoData.getCompanyId());
        }
        addParam("messageType", messageType);
    }

    @Override
    public String getUrl() {
        return "tServiceMessage/readAll";
    }
}
