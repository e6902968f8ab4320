/*
 * Builds the notice-message query with type 1 and messageType "100". The user and company
 * parameters depend on the stored user type.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 获取通知消息
 */
public class GetNoticeMessageRequest extends ShipperHostRequest {

    public GetNoticeMessageRequest(Context context) {
        super(context);
        addParam("type",1);
        addParam("messageType", "100");
        // A stored user type of 1 sends userType 4 with no company. Any other value sends userType
        // 3 plus companyId.
        if (UserInfoData.getUserType() == 1) {
            addParam("userType", 4);
        } else {
            addParam("userType", 3);
            addParam("companyId", UserInfoData.getCompanyId());
        }
    }

    @Override
    public String getUrl() {
        return "tServiceMessage/getNoticeMessage";
    }
}
