/*
 * Builds a horizontally scrolling row of text tabs from a ViewPager adapter's titles and keeps it
 * in step with the pager. setViewPager must come first: it stores the pager, registers a page
 * listener and builds the tabs. While the pager scrolls, the listener records the current page and
 * fraction, scrolls the strip to center that tab and redraws, and onDraw slides an indicator line
 * between the current and next tab. A page selection recolors the tab texts, and tapping a tab
 * moves the pager to that page.
 */
package com.weltedor.freight_owner_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltedor.tools.util.WindowUtils;

/**
 * 与ViewPager联动的标签栏：标题取自适配器的getPageTitle，选中的标签文字变色并在下方画指示线，
 * 点击标签切换页面，标签放不下时可横向滚动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFF2F6BFF;
    private static final int NORMAL_COLOR = 0xFF333333;

    /**
     * The scroll view's single child; holds one TextView per page in adapter order, so child index
     * equals page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * The page to the left of the current scroll position, and how far (0 to 1) the pager has
     * moved toward the next page; both are read by onDraw.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Without this the ViewGroup default skips onDraw, where the indicator and divider are
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = WindowUtils.dp2px(context, 2);
        tabPadding = WindowUtils.dp2px(context, 12);
        indicatorPaint.setColor(SELECTED_COLOR);
        dividerPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    /**
     * 绑定ViewPager，ViewPager需已设置适配器
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // notifyDataSetChanged reads the adapter, so a pager without one is rejected with
        // IllegalStateException before any listener is added.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Called repeatedly during a swipe; keeps the strip scrolled and the indicator
                // position current, and invalidate makes onDraw repaint it.
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 按适配器重新生成标签
     */
    public void notifyDataSetChanged() {
        // Old tabs are dropped and rebuilt from scratch, so calling this again after the adapter
        // changes keeps child index and page index aligned. It needs setViewPager to have run.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title becomes an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Weight 1 shares spare width evenly when all tabs fit, since fillViewport stretches
            // the container to the strip's width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Syncs with the page already shown, so the colors and indicator are right before any
        // scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(i == selected);
        }
    }

    private void scrollToChild(int position, float offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Keeps the tab, shifted by the scroll fraction, in the middle of the strip. Example: tab
        // left 200, width 100, offset 0.5 and strip width 400 give 200 + 50 - 200 + 50 = 100.
        int newScrollX = child.getLeft() + (int) (offset * child.getWidth()) - getWidth() / 2 + child.getWidth() / 2;
        // Clamped at 0 so tabs near the start don't ask for a negative scroll.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        // A one-pixel divider runs along the bottom edge across the whole tab row, drawn before
        // the indicator.
        canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, dividerPaint);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        View nextTab = tabsContainer.getChildAt(currentPosition + 1);
        // Between pages the line blends linearly from the current tab to the next. Example:
        // current 0..100, next 100..220 and offset 0.25 give left 25 and right 130.
        if (currentPositionOffset > 0f && nextTab != null) {
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // The indicator is indicatorHeight (2 dp) tall at the bottom edge and is painted after the
        // divider, so it covers it.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }
}
