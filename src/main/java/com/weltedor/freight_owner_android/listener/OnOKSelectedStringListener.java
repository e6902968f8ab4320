/*
 * Callback receiving one selected string when confirmed.
 */
package com.weltedor.freight_owner_android.listener;

/**
 * 列表监听
 */

public interface OnOKSelectedStringListener {


    void onOKSelected(String name);
}
