// Stand-in for com.amap.api.maps2d.model.PolylineOptions (AMap 2D map SDK): the settings a line is added with.
package com.amap.api.maps2d.model;

public final class PolylineOptions {

    private final com.amap.api.maps.model.PolylineOptions options = new com.amap.api.maps.model.PolylineOptions();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            options.add(p.to3d());
        }
        return this;
    }

    public PolylineOptions width(float width) {
        options.width(width);
        return this;
    }

    public PolylineOptions color(int color) {
        options.color(color);
        return this;
    }

    /**
     * The same settings for the map drawing (the 3D stand-in's type).
     */
    public com.amap.api.maps.model.PolylineOptions to3d() {
        return options;
    }
}
