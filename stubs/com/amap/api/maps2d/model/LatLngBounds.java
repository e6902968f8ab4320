// Stand-in for com.amap.api.maps2d.model.LatLngBounds (AMap 2D map SDK): the smallest box holding the included points.
package com.amap.api.maps2d.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The same box for the map drawing (the 3D stand-in's type).
     */
    public com.amap.api.maps.model.LatLngBounds to3d() {
        return new com.amap.api.maps.model.LatLngBounds(southwest.to3d(), northeast.to3d());
    }

    public static final class Builder {
        private final com.amap.api.maps.model.LatLngBounds.Builder builder =
                new com.amap.api.maps.model.LatLngBounds.Builder();

        public Builder include(LatLng point) {
            if (point != null) {
                builder.include(point.to3d());
            }
            return this;
        }

        public LatLngBounds build() {
            com.amap.api.maps.model.LatLngBounds b = builder.build();
            return new LatLngBounds(new LatLng(b.southwest.latitude, b.southwest.longitude),
                    new LatLng(b.northeast.latitude, b.northeast.longitude));
        }
    }
}
