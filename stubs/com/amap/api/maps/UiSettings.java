// Stand-in for com.amap.api.maps.UiSettings (AMap 3D map SDK): takes which map controls are on (nothing drawn).
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    /**
     * These setters are empty here, whereas AMap shows or hides the controls.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
