/*
 * Logs in through WeChat; version is fixed to 1 in the constructor and addParams supplies the
 * rest.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * @description: 微信登录
 */
public class LoginByWeChatRequest extends ShipperHostRequest {
    public LoginByWeChatRequest(Context context) {
        super(context);
        addParam("version", 1);
    }

    /**
     * Arguments are positional: unionid, then phone, then code, with extras ignored; null or empty
     * adds nothing, so addParams("u", "p") sends unionid and phone only.
     */
    public LoginByWeChatRequest addParams(String... s) {
        if (s == null || s.length <= 0) {
            return this;
        }

        addParam("unionid", s[0]);

        if (s.length > 1) {
            addParam("phone", s[1]);
        }
        if (s.length > 2) {
            addParam("code", s[2]);
        }

        return this;
    }

    @Override
    public String getUrl() {
        return "login/loginByWechat";
    }

    @Override
    protected boolean isCheckToken() {
        return false;
    }
}
