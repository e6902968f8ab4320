/*
 * Builds the request that deletes one evaluation, identified only by its evaluateId, through
 * orderEvaluate/delEvaluate; no user id is added here.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 删除评价
 */
public class DelEvaluateRequest extends ShipperHostRequest {

    public DelEvaluateRequest(Context context, String evaluateId) {
        super(context);
        addParam("evaluateId", evaluateId);
    }

    @Override
    public String getUrl() {
        return "orderEvaluate/delEvaluate";
    }
}
