/*
 * Submits a payment password for checking, paired with the current user id that is read from
 * stored user info when the request is constructed.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class CheckPayPwdRequest extends ShipperHostRequest {
    public CheckPayPwdRequest(Context context, String pwd) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("password", pwd);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/checkPayPwd";
    }
}
