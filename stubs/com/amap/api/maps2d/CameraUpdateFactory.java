// Stand-in for com.amap.api.maps2d.CameraUpdateFactory (AMap 2D map SDK): builds camera changes.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(bounds.to3d(), padding));
    }
}
