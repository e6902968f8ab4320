// Stand-in for FlycoTabLayout (com.flyco.tablayout.CommonTabLayout): a row of tabs from tab entities; a click selects
// the tab and tells the listener (onTabReselect when it was already selected).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {

    private final TabStrip mTabStrip;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        // Only the titles are used here, whereas the real CommonTabLayout also shows each entity's
        // selected and unselected icons.
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntitys) {
            titles.add(entity.getTabTitle());
        }
        mTabStrip.setTitles(titles, position -> {
            if (mTabStrip.getCurrentTab() != position) {
                mTabStrip.select(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }
}
