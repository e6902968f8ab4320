// Stand-in for FlycoTabLayout (com.flyco.tablayout): the row of title tabs both tab layouts show; the selected tab is
// marked selected, in bold and in the dark text colour.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onClick(int position);
    }

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;

    private int mCurrentTab;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    void setTitles(List<String> titles, OnTabClick onTabClick) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> onTabClick.onClick(position));
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = Math.max(0, Math.min(mCurrentTab, titles.size() - 1));
        select(mCurrentTab);
    }

    int getCurrentTab() {
        return mCurrentTab;
    }

    void select(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
