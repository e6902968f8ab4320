package com.weltedor.freight_owner_android.location.listener;

import com.weltedor.freight_owner_android.location.bean.LocationDataBean;

import java.util.List;

/**
 * PoiUtils always passes a new, possibly empty list on success; input-tip callbacks default to
 * no-op.
 */
public interface OnPoiInfoListener {
    /**
     * POI 搜索成功时事件
     *
     * @param list 定位相关数据集合
     */
    void onPoiSearchedSuccess(List<LocationDataBean> list);

    /**
     * POI 搜索失败时事件
     *
     * @param code 错误码
     */
    void onPoiSearchedFail(int code);

    /**
     * 输入提示搜索成功时事件
     *
     * @param list 定位相关数据集合
     */
    default void onGetInputTipsSuccess(List<LocationDataBean> list) {
    }

    /**
     * 输入提示搜索失败时事件
     *
     * @param code 错误码
     */
    default void onGetInputTipsFail(int code) {
    }
}
