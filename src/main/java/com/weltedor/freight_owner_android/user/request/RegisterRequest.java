/*
 * Registers a new account at login/regist; the constructor adds nothing, so phone, code, password,
 * union id and type all come from chained setters, each adding one parameter.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 注册请求
 */
public final class RegisterRequest extends ShipperHostRequest {


    public RegisterRequest(Context context) {
        super(context);
    }

    public RegisterRequest setPhone(String phone) {
        addParam("phone", phone);
        return this;
    }

    public RegisterRequest setCode(String code) {
        addParam("code", code);
        return this;
    }

    public RegisterRequest setPassword(String password) {
        addParam("password", password);
        return this;
    }

    /**
     * Sent under the lowercase key unionid, as in the WeChat login and bind requests, not the
     * unionId key of CheckApplyCancelRequest.
     */
    public RegisterRequest setUnionId(String unionId) {
        addParam("unionid", unionId);
        return this;
    }

    public RegisterRequest setType(int type) {
        addParam("type", type);
        return this;
    }

    @Override
    public String getUrl() {
        return "login/regist";
    }

    /**
     * Returns false for the token check hook, matching the login requests.
     */
    @Override
    protected boolean isCheckToken() {
        return false;
    }
}
