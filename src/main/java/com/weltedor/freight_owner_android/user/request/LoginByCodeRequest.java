/*
 * Logs in with a phone number and SMS code; the constructor fixes version to 1, and callers chain
 * setPhone and setCode before sending.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 验证码登录
 */
public final class LoginByCodeRequest extends ShipperHostRequest {

    public LoginByCodeRequest(Context context) {
        super(context);
        addParam("version", 1);
    }

    public LoginByCodeRequest setPhone(String phone) {
        addParam("phone", phone);
        return this;
    }

    public LoginByCodeRequest setCode(String code) {
        addParam("code", code);
        return this;
    }

    @Override
    public String getUrl() {
        return "login/codeLogin";
    }

    /**
     * Returns false for the base class token check hook, as the password, WeChat, registration and
     * cancellation-check requests here do.
     */
    @Override
    protected boolean isCheckToken() {
        return false;
    }
}
