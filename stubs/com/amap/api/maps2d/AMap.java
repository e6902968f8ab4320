// Stand-in for com.amap.api.maps2d.AMap (AMap 2D map SDK): the 2D map controller, drawn by the same stand-in map
// as the 3D SDK (com.amap.api.maps.AMap), which it forwards to.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final com.amap.api.maps.AMap map;

    AMap(com.amap.api.maps.AMap map) {
        this.map = map;
    }

    public void setMapType(int type) {
        map.setMapType(type);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(map.addMarker(options.to3d()));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(map.addPolyline(options.to3d()));
    }

    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update.update);
    }

    public void clear() {
        map.clear();
    }
}
