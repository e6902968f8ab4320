/*
 * Asks the server whether an account has a pending cancellation application, keyed by either a
 * phone number or a WeChat union id that the caller chains after construction.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * @description: 查询是否有提交申请注销的账号
 */
public class CheckApplyCancelRequest extends ShipperHostRequest {
    public CheckApplyCancelRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "login/checkApplyCancel";
    }

    /**
     * Shared by both setters so only the first call adds its key; later calls to either setter are
     * ignored but still return this.
     */
    private boolean isSetParam = false;

    public CheckApplyCancelRequest setPhone(String phone) {
        if (!isSetParam) {
            addParam("phone", phone);
            isSetParam = true;
        }
        return this;
    }

    public CheckApplyCancelRequest setUnionId(String unionId) {
        if (!isSetParam) {
            addParam("unionId", unionId);
            isSetParam = true;
        }
        return this;
    }

    @Override
    protected boolean isCheckToken() {
        return false;
    }

}
