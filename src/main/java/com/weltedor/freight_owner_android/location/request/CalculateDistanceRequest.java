/*
 * Builds a distance request whose start and end address strings go out under the keys "form" and
 * "to"; getUrl supplies the relative path tOrder/applyDistance.
 */
package com.weltedor.freight_owner_android.location.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class CalculateDistanceRequest extends ShipperHostRequest {

    public CalculateDistanceRequest(Context context, String fromAddress, String toAddress) {
        super(context);
        addParam("form", fromAddress);
        addParam("to", toAddress);
    }

    @Override
    public String getUrl() {
        return "tOrder/applyDistance";
    }


}
