/*
 * Asks orderEvaluate/getEvaluateCount for the evaluation count of the current company, whose id is
 * sent as evaluateAccusedId, with evaluateType fixed to the string "2".
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 查询评价数量
 */
public class EvaluateCountRequest extends ShipperHostRequest {


    public EvaluateCountRequest(Context context) {
        super(context);
        addParam("evaluateAccusedId", UserInfoData.getCompanyId());
        addParam("evaluateType", "2");
    }

    @Override
    public String getUrl() {
        return "orderEvaluate/getEvaluateCount";
    }
}
