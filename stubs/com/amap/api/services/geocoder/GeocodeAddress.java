// Stand-in for com.amap.api.services.geocoder.GeocodeAddress (AMap search SDK): one place found for an address text.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final String formatAddress;
    private final String adcode;
    private final LatLonPoint latLonPoint;

    GeocodeAddress(String formatAddress, String adcode, LatLonPoint latLonPoint) {
        this.formatAddress = formatAddress;
        this.adcode = adcode;
        this.latLonPoint = latLonPoint;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
