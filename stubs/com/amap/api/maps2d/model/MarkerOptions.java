// Stand-in for com.amap.api.maps2d.model.MarkerOptions (AMap 2D map SDK): the settings a marker is added with.
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    private final com.amap.api.maps.model.MarkerOptions options = new com.amap.api.maps.model.MarkerOptions();

    public MarkerOptions position(LatLng position) {
        options.position(position == null ? null : position.to3d());
        return this;
    }

    public MarkerOptions title(String title) {
        options.title(title);
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        options.snippet(snippet);
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        options.anchor(u, v);
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        options.visible(visible);
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        options.icon(icon == null ? null : com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(icon.getBitmap()));
        return this;
    }

    /**
     * The same settings for the map drawing (the 3D stand-in's type).
     */
    public com.amap.api.maps.model.MarkerOptions to3d() {
        return options;
    }
}
