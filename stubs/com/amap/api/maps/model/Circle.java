// Stand-in for com.amap.api.maps.model.Circle (AMap 3D map SDK): a circle of a radius in metres on the stand-in map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMapUtils;

public final class Circle {

    /**
     * The map that drew this circle.
     */
    public interface Host {
        void redraw();

        void removeCircle(Circle circle);
    }

    private final Host host;
    private LatLng center;
    private double radius;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private boolean visible;
    private boolean removed;

    public Circle(Host host, CircleOptions options) {
        this.host = host;
        this.center = options.center;
        this.radius = options.radius;
        this.strokeWidth = options.strokeWidth;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        this.visible = options.visible;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        host.redraw();
    }

    public double getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.redraw();
    }

    /**
     * True when the point lies within the radius (metres on the ground) of the centre.
     */
    public boolean contains(LatLng latLng) {
        return center != null && latLng != null && AMapUtils.calculateLineDistance(center, latLng) <= radius;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removeCircle(this);
        }
    }
}
