package com.weltedor.location.listener;

import com.weltedor.location.LocationClient;

/**
 * @Description: 定位客户端回调接口
 */
public interface OnLocationClientListener {

    /**
     * 定位结果，errorCode为0时定位成功；失败时返回默认位置，需根据errorCode判断
     *
     * @param errorCode 错误码，0为成功
     * @param latitude  纬度
     * @param longitude 经度
     */
    void locationResult(int errorCode, double latitude, double longitude);

    /**
     * 定位权限已全部获得，由调用方开始定位
     */
    void locationPermissionSuccess(LocationClient client);

    /**
     * 未获得定位权限时，提示用户（可调用client.requestLocationPermission申请权限）
     */
    void showPermissionTips(LocationClient client);
}
