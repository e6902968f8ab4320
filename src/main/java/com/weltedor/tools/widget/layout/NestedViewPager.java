/*
 * Decides for each gesture whether the parent may intercept touches. It claims the gesture on
 * down. On each move it compares the drag from the down point and lets the parent take vertical
 * drags, or horizontal drags the pager can no longer follow.
 */
package com.weltedor.tools.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可嵌套的 ViewPager：自身还能横向滑动时，不让外层控件拦截滑动事件
 */
public class NestedViewPager extends ViewPager {

    private float mDownX;
    private float mDownY;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // dx > 0 is a drag to the right, which needs the pager to scroll toward earlier
                // pages, hence direction -1; on the first page that check is false, so the parent
                // may intercept.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // 横向滑动：自身能继续滑动时自己处理，否则交给外层
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(dx > 0 ? -1 : 1));
                } else {
                    // 纵向滑动交给外层
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
