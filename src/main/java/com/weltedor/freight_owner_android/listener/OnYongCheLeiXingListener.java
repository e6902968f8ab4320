/*
 * Callback receiving a vehicle-use type code and two title strings on confirm.
 */
package com.weltedor.freight_owner_android.listener;

/**
 * 用车类型确定的监听
 */

public interface OnYongCheLeiXingListener {

    void onConfrimClick(int yongcheType, String title1, String title2);

}
