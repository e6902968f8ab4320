/*
 * A callback that reports a clicked view and its position in a list.
 */
package com.weltedor.freight_owner_android.old.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
