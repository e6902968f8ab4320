/*
 * Resets a forgotten password at login/findPassword from a phone number, verification code and new
 * password, each added by a chained setter; unlike the login requests it does not override
 * isCheckToken.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 重置密码
 */
public final class ResetPasswordRequest extends ShipperHostRequest {


    public ResetPasswordRequest(Context context) {
        super(context);
    }

    public ResetPasswordRequest setPhone(String phone) {
        addParam("phone", phone);
        return this;
    }

    public ResetPasswordRequest setCode(String code) {
        addParam("code", code);
        return this;
    }

    public ResetPasswordRequest setPassword(String password) {
        addParam("password", password);
        return this;
    }

    @Override
    public String getUrl() {
        return "login/findPassword";
    }
}
