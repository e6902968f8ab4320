/*
 * Builds the request for tBroker/agreementDetail on the shipper host, sending the logged-in user's
 * id as brokerId, the given platform id and an agree state chosen from a flag.
 */
package com.weltedor.freight_owner_android.agreement.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class AgreementDetailRequest extends ShipperHostRequest {

    public AgreementDetailRequest(Context context, String platformId, boolean isAgree) {
        super(context);
        addParam("brokerId", UserInfoData.getUserId());
        addParam("platformId", platformId);
        // Agreeing sends state 2; declining sends state 3.
        addParam("agreeState", isAgree ? 2 : 3);
    }

    @Override
    public String getUrl() {
        return "tBroker/agreementDetail";
    }
}
