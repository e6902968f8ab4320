/*
 * Makes a ViewPager take the height of its tallest attached page instead of filling or collapsing,
 * which a pager needs when it sits inside a scrolling parent.
 */
package com.weltedor.freight_owner_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随内容变化的ViewPager(放在ScrollView里时按最高的一页测量高度)
 */
public class CustormViewPager extends ViewPager {

    public CustormViewPager(Context context) {
        super(context);
    }

    public CustormViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured with an unlimited height so it reports its natural size; with
            // pages of 300 and 420 px the pager becomes 420 px tall.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // An exact height from the parent still wins, and with no children or only zero-height
        // pages the incoming spec is passed on unchanged.
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
