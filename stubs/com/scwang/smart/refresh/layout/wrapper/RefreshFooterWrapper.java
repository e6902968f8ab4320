// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper): uses any view
// (here a header) as the footer, passing the start and end of loading on when it is a refresh component.
package com.scwang.smart.refresh.layout.wrapper;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RefreshFooterWrapper implements RefreshFooter {

    private final View mWrappedView;

    public RefreshFooterWrapper(View wrapped) {
        mWrappedView = wrapped;
    }

    @NonNull
    @Override
    public View getView() {
        return mWrappedView;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mWrappedView instanceof RefreshComponent) {
            ((RefreshComponent) mWrappedView).onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (mWrappedView instanceof RefreshComponent) {
            return ((RefreshComponent) mWrappedView).onFinish(refreshLayout, success);
        }
        return 0;
    }
}
