/*
 * Builds a request that sends a latitude/longitude pair under the keys "lat" and "lon"; getUrl
 * supplies the relative path gps/decodeAddressTianDiTu.
 */
package com.weltedor.freight_owner_android.location.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class DecodeAddressRequest extends ShipperHostRequest {

    public DecodeAddressRequest(Context context, double latitude, double longitude) {
        super(context);
        addParam("lat", latitude);
        addParam("lon", longitude);
    }

    @Override
    public String getUrl() {
        return "gps/decodeAddressTianDiTu";
    }

}
