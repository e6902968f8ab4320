/*
 * Keeps a ViewPager from reacting to finger swipes, so pages change only through code, and makes
 * those changes jump without animation.
 */
package com.weltedor.freight_owner_android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止手势左右滑动的ViewPager，只能通过标签或setCurrentItem切换页面
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means swipes neither scroll the pager nor are
        // taken away from its pages, so child views still get their touches.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 切换页面时不显示滑动动画
     */
    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is overridden; callers of setCurrentItem(item, true) still
        // get the animation.
        super.setCurrentItem(item, false);
    }
}
