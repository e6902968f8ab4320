// Stand-in for com.amap.api.maps.model.MarkerOptions (AMap 3D map SDK): the settings a marker is added with.
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    boolean draggable;
    boolean visible = true;
    float rotateAngle;
    int infoWindowOffsetX;
    int infoWindowOffsetY;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions rotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        return this;
    }

    /**
     * Marker never reads draggable or the info window offset in this stub. So markers can't be
     * dragged and the info window isn't shifted, unlike AMap.
     */
    public MarkerOptions setInfoWindowOffset(int x, int y) {
        this.infoWindowOffsetX = x;
        this.infoWindowOffsetY = y;
        return this;
    }

}
