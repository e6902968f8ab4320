// Stand-in for com.amap.api.maps.AMapUtils (AMap 3D map SDK): ground distance between two points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.PoiData;

public final class AMapUtils {

    private AMapUtils() {
    }

    /**
     * Great-circle (haversine) distance in metres.
     */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0f;
        }
        return (float) PoiData.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
