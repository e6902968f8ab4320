// Stand-in for com.amap.api.maps.model.Polyline (AMap 3D map SDK): a line through points on the stand-in map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    /**
     * The map that drew this line.
     */
    public interface Host {
        void redraw();

        void removePolyline(Polyline polyline);
    }

    private final Host host;
    private List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean dottedLine;
    private boolean visible;
    private boolean removed;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.dottedLine = options.dottedLine;
        this.visible = options.visible;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.redraw();
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removePolyline(this);
        }
    }
}
