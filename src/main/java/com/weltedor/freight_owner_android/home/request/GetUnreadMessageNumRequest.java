/*
 * Asks for unread message counts for the stored user. The userType and company parameters are
 * chosen by the stored user type.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 获取指定用户各分类未读消息数
 */
public class GetUnreadMessageNumRequest extends ShipperHostRequest {

    public GetUnreadMessageNumRequest(Context context) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        // User type 1 maps to userType 4 without a company; any other type sends 3 with companyId.
        if (UserInfoData.getUserType() == 1) {
            addParam("userType", 4);
        } else {
            addParam("userType", 3);
            addParam("companyId", UserInfoData.getCompanyId());
        }
    }

    @Override
    public String getUrl() {
        return "tServiceMessage/noReadCountType";
    }
}
