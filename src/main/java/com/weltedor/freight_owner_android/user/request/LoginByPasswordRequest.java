/*
 * Logs in with phone and password; version is fixed to 1 in the constructor, and the two values
 * come from chained setters that each add one parameter.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 密码登录
 */
public final class LoginByPasswordRequest extends ShipperHostRequest {


    public LoginByPasswordRequest(Context context) {
        super(context);
        addParam("version", 1);
    }

    public LoginByPasswordRequest setPhone(String phone) {
        addParam("phone", phone);
        return this;
    }

    public LoginByPasswordRequest setPassword(String password) {
        addParam("password", password);
        return this;
    }

    @Override
    public String getUrl() {
        return "login/loginByPassword";
    }

    /**
     * Returns false for the base class token check hook, like the code and WeChat login requests.
     */
    @Override
    protected boolean isCheckToken() {
        return false;
    }
}
