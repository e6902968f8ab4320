// Stand-in for com.amap.api.maps2d.CameraUpdate (AMap 2D map SDK): one change of the camera.
package com.amap.api.maps2d;

public final class CameraUpdate {

    final com.amap.api.maps.CameraUpdate update;

    CameraUpdate(com.amap.api.maps.CameraUpdate update) {
        this.update = update;
    }
}
