/*
 * Builds the broker registration call, sending the current user's id as brokerId.
 */
package com.weltedor.freight_owner_android.home.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class BrokerAgreeSignRequest extends ShipperHostRequest {

    public BrokerAgreeSignRequest(Context context) {
        super(context);
        addParam("brokerId", UserInfoData.getUserId());
    }

    @Override
    public String getUrl() {
        return "tBroker/register";
    }
}
