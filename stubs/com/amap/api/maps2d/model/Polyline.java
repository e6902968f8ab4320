// Stand-in for com.amap.api.maps2d.model.Polyline (AMap 2D map SDK): a line drawn on the stand-in map.
package com.amap.api.maps2d.model;

public final class Polyline {

    private final com.amap.api.maps.model.Polyline polyline;

    public Polyline(com.amap.api.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    public void remove() {
        polyline.remove();
    }
}
