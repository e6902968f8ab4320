/*
 * Hosts a two-tab pager of broker agreement lists. The first tab is built with type 1 and titled
 * as pending signature, and the second is built with type 2 and titled as signed. start decides
 * whether the page may open at all, and initView wires the tab strip to the pager. updateData
 * reacts to the refresh event that the agreement viewer posts after the user agrees or refuses.
 */
package com.weltedor.freight_owner_android.agreement.activity;

import android.os.Bundle;

import com.flyco.tablayout.SlidingTabLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.agreement.fragment.BrokerAgreementManageFragment;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.FragmentPagerAdapter;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.widget.layout.NestedViewPager;

/**
 * description：经纪服务协议列表页面
 */
public class BrokerAgreementManageActivity extends NormalActivity {

    /**
     * Opens the page only when the ID card audit value is 3 and the agreement-sign value is 1. A
     * failed audit shows the certification dialog first, and the sign dialog is checked only after
     * the audit passes.
     */
    public static void start(BaseActivity activity) {
        if (UserInfoData.getIdCardAudit() != 3) {
            HomeUtils.showCertificationNoticeDialog(activity);
        } else if (UserInfoData.getAgreeSign() != 1) {
            HomeUtils.showAgreeSignDialog(activity);
        } else {
            activity.startActivity(BrokerAgreementManageActivity.class);
        }
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_broker_agreement_manage;
    }

    @Override
    protected void initView() {
        setPageTitle("我的协议");
        mStlContentIndicator = findViewById(R.id.stl_content_indicator);
        mVpContentView = findViewById(R.id.vp_content_view);

        initViewPager();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    private NestedViewPager mVpContentView;
    private SlidingTabLayout mStlContentIndicator;
    private FragmentPagerAdapter<BaseFragment<?>> mPagerAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter means the pager no longer holds the fragment adapter and its
        // fragments once the page is destroyed.
        mVpContentView.setAdapter(null);
    }

    private void initViewPager() {
        mPagerAdapter = new FragmentPagerAdapter<>(getCurrentActivity());
        mPagerAdapter.addFragment(BrokerAgreementManageFragment.newInstance(1), "待签署");
        mPagerAdapter.addFragment(BrokerAgreementManageFragment.newInstance(2), "已签署");
        mVpContentView.setAdapter(mPagerAdapter);
        mStlContentIndicator.setViewPager(mVpContentView);
    }

    @Override
    public void updateData(RefreshDataEvent event) {
        // Event 1013 reloads every agreement list from page 0 and then switches, without
        // animation, to index 1, the tab built with type 2.
        if (event.getEventType() == 1013) {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                BaseFragment<?> baseFragment = mPagerAdapter.getItem(i);
                if (baseFragment instanceof BrokerAgreementManageFragment) {
                    ((BrokerAgreementManageFragment) baseFragment).getListData(0);
                }
            }

            mStlContentIndicator.setCurrentTab(1, false);
        }
    }
}
