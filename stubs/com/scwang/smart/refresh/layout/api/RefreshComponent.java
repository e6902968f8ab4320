// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.api.RefreshComponent; the served 2.x AARs
// are built on the old support library): a header or footer view, told when its refresh or load starts and ends.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshComponent {

    @NonNull
    View getView();

    /** The refresh (or load) has started. */
    default void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** The refresh (or load) has ended; returns how long (ms) the view stays shown. */
    default int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
