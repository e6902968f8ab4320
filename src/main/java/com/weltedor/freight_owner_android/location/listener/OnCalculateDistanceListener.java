/*
 * Callbacks bracketing one distance calculation: onStartCalculate first, then onCompleteCalculate
 * with the resulting distance.
 */
package com.weltedor.freight_owner_android.location.listener;

public interface OnCalculateDistanceListener {
    /**
     * 计算距离开始时事件
     */
    void onStartCalculate();

    /**
     * 完成计算距离时事件
     *
     * @param distance 距离
     */
    void onCompleteCalculate(double distance);
}
