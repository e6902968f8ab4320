/*
 * Reports each new vertical scroll offset to an optional listener whenever the scroll position
 * changes.
 */
package com.weltedor.tools.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听纵向滚动距离的 NestedScrollView
 */
public class CustomNestedScrollView extends NestedScrollView {

    private OnScrollCallBackListener mListener;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept; passing null stops the callbacks.
     */
    public void setOnScrollCallBackListener(OnScrollCallBackListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, then the listener receives t, the new vertical offset; the
        // horizontal values are not passed on.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScroll(t);
        }
    }

    public interface OnScrollCallBackListener {

        /**
         * 滚动回调
         *
         * @param scrollY 纵向滚动距离
         */
        void onScroll(int scrollY);
    }
}
