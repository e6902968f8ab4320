/*
 * Lists the user's suggestions in two tabs, unprocessed and processed, each an
 * OpinionsAndSuggestionsListFragment. A bottom submit button opens SubmitSuggestionsActivity, and
 * a title-bar button calls customer service. initView builds the pager and binds the tab strip,
 * and updateData reloads the tab fragments when a matching refresh event arrives.
 */
package com.weltedor.freight_owner_android.other.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.other.fragment.OpinionsAndSuggestionsListFragment;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.FragmentPagerAdapter;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.widget.layout.NestedViewPager;

/**
 * 我的建议
 *
 */
public class OpinionsAndSuggestionsActivity extends NormalActivity {

    private SlidingTabLayout mStlContentIndicator;
    private NestedViewPager mVpContentView;
    private FragmentPagerAdapter<BaseFragment<?>> mPagerAdapter;
    private ShapeButton mBtnSubmit;
    /**
     * A title-bar button, matched by identity in onClick.
     */
    private ShapeImageView mCustomerService;


    @Override
    protected int rootLayoutId() {
        return R.layout.activity_opinions_and_suggestions;
    }

    /**
     * Nothing is done here; the pager is set up in initView.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initView() {
        setPageTitle("我的建议");
        mStlContentIndicator = findViewById(R.id.stl_content_indicator);
        mVpContentView = findViewById(R.id.vp_content_view);
        initViewPager();
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout includeRightButtonLayout) {
        int padding = WindowUtils.dp2px(getContext(), 5);
        // The activity itself is the click listener, so taps land in onClick.
        mCustomerService = createImageButton(padding, padding, this);
        mCustomerService.setImageResource(R.mipmap.ic_customer_service_black);
        mCustomerService.setScaleType(ImageView.ScaleType.CENTER);
        addButton(includeRightButtonLayout, mCustomerService, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    protected void initContentBottomLayout(FrameLayout frameLayout) {
        // Sizes are converted from dp to px: 6 dp corners, 17 dp padding and a 20 dp margin on
        // each side.
        int cornerRadius = WindowUtils.dp2px(getContext(), 6);
        int padding = WindowUtils.dp2px(getContext(), 17);
        int margin = WindowUtils.dp2px(getContext(), 20);
        mBtnSubmit = new ShapeButton(getContext());
        mBtnSubmit.setText("提交新建议");
        mBtnSubmit.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme_press))
                .setRadius(cornerRadius)
                .intoBackground();
        mBtnSubmit.getTextColorBuilder()
                .setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_white))
                .intoTextColor();
        mBtnSubmit.setGravity(Gravity.CENTER);
        mBtnSubmit.setPadding(padding, padding, padding, padding);
        mBtnSubmit.setTextSize(16);
        // Routes taps to onClick, which opens the submit screen.
        setOnClickListener(mBtnSubmit);
        // Full width and content height inside the bottom frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        frameLayout.addView(mBtnSubmit, layoutParams);
    }

    private void initViewPager() {
        // Tab order follows add order, with index 0 unprocessed and 1 processed. The titles become
        // the tab labels once setViewPager binds the strip to the pager.
        mPagerAdapter = new FragmentPagerAdapter<>(getCurrentActivity());
        mPagerAdapter.addFragment(OpinionsAndSuggestionsListFragment.newInstance(0), "未处理");
        mPagerAdapter.addFragment(OpinionsAndSuggestionsListFragment.newInstance(1), "已处理");
        mVpContentView.setAdapter(mPagerAdapter);
        // Must follow setAdapter, since the tab strip reads the titles and count from the pager's
        // adapter.
        mStlContentIndicator.setViewPager(mVpContentView);
    }

    @Override
    public void updateData(RefreshDataEvent eventBean) {
        // Only event type 1017 triggers a reload. Each list fragment whose isLoading() returns
        // true is asked for getData(1, false), and the others are left alone.
        if (eventBean.getEventType() == 1017) {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                BaseFragment<?> fragment = mPagerAdapter.getItem(i);
                if (fragment instanceof OpinionsAndSuggestionsListFragment && fragment.isLoading()) {
                    ((OpinionsAndSuggestionsListFragment) fragment).getData(1, false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Identity checks pick the action; clicks from any other view are ignored.
        if (v == mCustomerService) CallPhoneUtils.callCustomerServicePhone(getActivity());
        else if (v == mBtnSubmit) SubmitSuggestionsActivity.start(getCurrentActivity());
    }


}
