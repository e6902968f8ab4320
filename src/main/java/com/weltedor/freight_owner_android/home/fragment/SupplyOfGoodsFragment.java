/*
 * Hosts two supply list pages in a swipeable pager and keeps a two-button radio group in step with
 * it. Tapping a button moves the pager to its page, and swiping the pager checks the matching
 * button. initView wires the views first and then the pager, and onDestroy undoes both the adapter
 * and the page listener.
 */
package com.weltedor.freight_owner_android.home.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.sourceofgoods.fragment.MySupplyFragment;
import com.weltedor.freight_owner_android.sourceofgoods.fragment.OnShelfSupplyFragment;
import com.weltedor.tools.adapter.FragmentPagerAdapter;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.widget.layout.NestedViewPager;

public class SupplyOfGoodsFragment extends BaseFragment<MainActivity> implements ViewPager.OnPageChangeListener {

    public static SupplyOfGoodsFragment newInstance() {
        return new SupplyOfGoodsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supply_of_goods;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    private ShapeRadioGroup mRgFunctionArea;
    private NestedViewPager mViRootLayout;

    @Override
    protected void initView() {
        // 初始化控件
        initControl();
        // 初始化ViewPager
        initViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViRootLayout.setAdapter(null);
        mViRootLayout.removeOnPageChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTitleBarImmersion() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.vi_status_bar));
    }

    private void initControl() {
        mRgFunctionArea = findViewById(R.id.rg_function_area);
        // Both fields must be set here before initViewPager runs, because that method and both
        // listeners below use them.
        mViRootLayout = findViewById(R.id.vi_root_layout);
        // Routes taps on the two radio buttons to this fragment's onClick.
        setOnClickListener(R.id.rb_on_shelf_supply, R.id.rb_my_supply);
    }

    private void initViewPager() {
        FragmentPagerAdapter<BaseFragment<?>> fragmentPagerAdapter = new FragmentPagerAdapter<>(this);
        // Page order matters: index 0 is the on-shelf list and index 1 is the user's own list, and
        // onClick and onPageSelected both hard-code these indexes.
        fragmentPagerAdapter.addFragment(OnShelfSupplyFragment.newInstance());
        fragmentPagerAdapter.addFragment(MySupplyFragment.newInstance());
        mViRootLayout.setAdapter(fragmentPagerAdapter);
        // Registering this fragment as page listener makes swipes call onPageSelected, which
        // updates the radio group.
        mViRootLayout.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rb_on_shelf_supply) {
            mViRootLayout.setCurrentItem(0);
        } else if (id == R.id.rb_my_supply) {
            mViRootLayout.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int checkedId;
        // Any position above 0 selects the second button, so with two pages position 1 checks
        // rb_my_supply and position 0 checks rb_on_shelf_supply.
        if (position > 0) {
            checkedId = R.id.rb_my_supply;
        } else {
            checkedId = R.id.rb_on_shelf_supply;
        }
        mRgFunctionArea.check(checkedId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
