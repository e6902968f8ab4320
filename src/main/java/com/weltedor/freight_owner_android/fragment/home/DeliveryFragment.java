/*
 * Two-tab page: a NoScrollViewPager is given an inner state pager adapter and linked to a sliding
 * tab strip. The adapter builds the in-delivery page at position 0 and the my-supply page at any
 * other position, and takes titles and count from mTitles.
 */
package com.weltedor.freight_owner_android.fragment.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.view.NoScrollViewPager;
import com.weltedor.freight_owner_android.view.PagerSlidingTabStrip;

/**
 * 发货页面：发货中、我的货源两个标签
 */
public class DeliveryFragment extends BaseFragment {

    /**
     * Tab count and order follow this array; adding a third title without changing getItem yields
     * another DeliveryMySupplyFragment at position 2.
     */
    private String[] mTitles = {"发货中", "我的货源"};

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_delivery;
    }

    @Override
    public void initView(View view) {
        NoScrollViewPager mViewPager = view.findViewById(R.id.delivery_content_viewPager);
        PagerSlidingTabStrip mPagerSlidingTabStrip = view.findViewById(R.id.delivery_content_indicator);
        // The child fragment manager scopes the pages to this fragment, so they are kept and
        // destroyed along with it.
        mViewPager.setAdapter(new DeliveryTypePagerAdapter(getChildFragmentManager()));
        // The strip is linked after the adapter is set, so it can read the titles through
        // getPageTitle.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Nothing loads here; the pages are set up entirely in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * 发货类别
     */
    private class DeliveryTypePagerAdapter extends FragmentStatePagerAdapter {

        public DeliveryTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new instance on each call; the state adapter calls this only when it has no live
            // page for that position.
            return position == 0 ? new DeliveryInDeliveryFragment() : new DeliveryMySupplyFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }
    }
}
