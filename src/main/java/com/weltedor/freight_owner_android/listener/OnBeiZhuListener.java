/*
 * Callback receiving a name and its remark text when confirmed.
 */
package com.weltedor.freight_owner_android.listener;

/**
 * 备注监听
 */

public interface OnBeiZhuListener {


    void onOKSelected(String name, String remark);
}
