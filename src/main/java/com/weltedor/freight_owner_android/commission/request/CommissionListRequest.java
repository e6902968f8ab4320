/*
 * Builds one page of the current user's commission records filtered by payment state. The
 * constructor always sends userType 1, the stored user id, the state, the 1-based page number and
 * a fixed page size.
 */
package com.weltedor.freight_owner_android.commission.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class CommissionListRequest extends ShipperHostRequest {
    /**
     * Each call asks for 20 rows, so page 3 covers rows 41 to 60.
     */
    public final int LIMIT = 20;

    /**
     * 获取佣金/保证金记录
     *
     * @param state  0：未支付  1：支付成功 -1：支付失败
     * @param pageNum 下标，从1开始
     */
    public CommissionListRequest(Context context, int state, int pageNum) {
        super(context);
        // The value 1 is fixed here and is not taken from the caller.
        addParam("userType", 1);
        addParam("userId", UserInfoData.getUserId());
        addParam("state", state);
        addParam("pageNum", pageNum);
        addParam("limit", LIMIT);
    }

    @Override
    public String getUrl() {
        return "tCommissionApply/commissionList";
    }
}
