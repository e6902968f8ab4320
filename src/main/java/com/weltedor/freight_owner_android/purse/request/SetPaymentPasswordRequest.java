/*
 * Sets a payment password for the current user, sending it as paymentPwd to setDriverPaymentPwd
 * together with the user id read at construction.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class SetPaymentPasswordRequest extends ShipperHostRequest {
    public SetPaymentPasswordRequest(Context context, String pwd) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("paymentPwd", pwd);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/setDriverPaymentPwd";
    }


}
