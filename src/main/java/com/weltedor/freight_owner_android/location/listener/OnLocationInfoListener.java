package com.weltedor.freight_owner_android.location.listener;

import com.amap.api.maps.model.LatLng;

/**
 * Only the finish callback must be implemented; per-frame camera moves default to no-op.
 */
public interface OnLocationInfoListener {
    /**
     * 地图镜头变化时事件
     *
     * @param target 中心点经纬度对象
     */
    default void onCameraChange(LatLng target) {
    }

    /**
     * 地图镜头变换完成时事件
     *
     * @param target 中心点经纬度对象
     */
    void onCameraChangeFinish(LatLng target);
}
