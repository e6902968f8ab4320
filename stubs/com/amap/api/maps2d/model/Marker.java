// Stand-in for com.amap.api.maps2d.model.Marker (AMap 2D map SDK): a point drawn on the stand-in map.
package com.amap.api.maps2d.model;

public final class Marker {

    private final com.amap.api.maps.model.Marker marker;

    public Marker(com.amap.api.maps.model.Marker marker) {
        this.marker = marker;
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public void remove() {
        marker.remove();
    }
}
