// Stand-in for com.amap.api.maps2d.model.LatLng (AMap 2D map SDK): a latitude/longitude pair in GCJ-02 degrees.
package com.amap.api.maps2d.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        com.amap.api.maps.model.LatLng checked = new com.amap.api.maps.model.LatLng(latitude, longitude);
        this.latitude = checked.latitude;
        this.longitude = checked.longitude;
    }

    com.amap.api.maps.model.LatLng to3d() {
        return new com.amap.api.maps.model.LatLng(latitude, longitude, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return to3d().hashCode();
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
