// Stand-in for com.amap.api.maps.Projection (AMap 3D map SDK): converts between coordinates and view pixels with
// the Web Mercator projection (256 px world at zoom 0) around the camera centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        return map.toScreen(latLng);
    }

    public LatLng fromScreenLocation(Point point) {
        return map.fromScreen(point);
    }
}
