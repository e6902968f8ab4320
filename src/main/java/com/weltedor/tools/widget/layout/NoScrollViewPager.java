/*
 * Exposes the two standard view constructors over the superclass, so the widget can be built in
 * code and from layout XML in this package.
 */
package com.weltedor.tools.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 禁止手势左右滑动的 ViewPager（实现见 freight_owner_android.view.NoScrollViewPager）
 */
public class NoScrollViewPager extends com.weltedor.freight_owner_android.view.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
