/*
 * Deprecated request that resets the payment password through updatePassword. The constructor adds
 * the user id, and separate void setters add name, ID number, phone, code and new password. None
 * of them return the request, so the caller sets each on the same instance in separate statements
 * before sending.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

@Deprecated
public class ResetPaymentPasswordRequest extends ShipperHostRequest {
    public ResetPaymentPasswordRequest(Context context) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
    }

    public void setUserName(String userName) {
        addParam("userName", userName);
    }

    public void setIdNumber(String idNumber) {
        addParam("idNumber", idNumber);
    }

    public void setPhone(String phone) {
        addParam("phone", phone);
    }

    public void setCode(String code) {
        addParam("code", code);
    }

    public void setPassword(String password) {
        addParam("password", password);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/updatePassword";
    }
}
