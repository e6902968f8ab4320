/*
 * Callback receiving the list of selected strings when confirmed.
 */
package com.weltedor.freight_owner_android.listener;

import java.util.List;

/**
 * 列表监听
 */

public interface OnOKSelectedListener {


    void onOKSelected(List<String> data);
}
