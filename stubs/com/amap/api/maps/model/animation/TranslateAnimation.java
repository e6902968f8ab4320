// Stand-in for com.amap.api.maps.model.animation.TranslateAnimation (AMap 3D map SDK): moves a marker toward a point.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
