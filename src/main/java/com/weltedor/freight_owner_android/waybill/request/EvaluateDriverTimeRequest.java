/*
 * Queries orderEvaluate/getShipperTime with only the current shipper id from UserInfoData; the
 * class has no setters and adds no other parameters.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 评价货主接口
 */
public class EvaluateDriverTimeRequest extends ShipperHostRequest {

    public EvaluateDriverTimeRequest(Context context) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
    }

    @Override
    public String getUrl() {
        return "orderEvaluate/getShipperTime";
    }
}
