/*
 * Builds one page of the current user's earnest records filtered by payment state. It sends the
 * stored user id, the state, the 1-based page number and a fixed page size of 20.
 */
package com.weltedor.freight_owner_android.commission.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class EarnestListRequest extends ShipperHostRequest {
    public final int LIMIT = 20;

    /**
     * 获取佣金/保证金记录
     *
     * @param state   0：未支付  1：支付成功 -1：支付失败
     * @param pageNum 下标，从1开始
     */
    public EarnestListRequest(Context context, int state, int pageNum) {
        super(context);
        // Unlike CommissionListRequest, no userType is sent, only the user id.
        addParam("userId", UserInfoData.getUserId());
        addParam("state", state);
        addParam("pageNum", pageNum);
        addParam("limit", LIMIT);
    }

    @Override
    public String getUrl() {
        return "tCommissionApply/earnestList";
    }
}
