/*
 * Builds the request that applies for an earnest payment on one or more orders. It sends the
 * stored user id as brokerId and the comma-joined order ids to the apply path.
 */
package com.weltedor.freight_owner_android.commission.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class EarnestMoneyApplyRequest extends ShipperHostRequest {
    /**
     * 保证金申请
     *
     * @param id 订单id（多个逗号拼接）
     */
    public EarnestMoneyApplyRequest(Context context, String id) {
        super(context);
        addParam("brokerId", UserInfoData.getUserId());
        addParam("orderIds", id);
    }

    @Override
    public String getUrl() {
        return "tCommissionApply/earnestMoneyApply";
    }
}
