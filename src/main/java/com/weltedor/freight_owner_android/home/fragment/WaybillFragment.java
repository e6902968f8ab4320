/*
 * Drives the waybill screen: nine status tabs in a pager with a sliding tab strip, plus one search
 * field, a filter dialog and a date-range picker that all write into one shared filter bean. Every
 * filter change ends in refreshData, which asks the page now shown to reload from page 1, and
 * other code can read the bean through getWaybillFilterDataBean. The search field serves plate
 * numbers on list tabs and batch numbers on the batch tab. It keeps up to five persisted history
 * entries per kind, shown in one shared dropdown adapter whose contents are swapped on each tab
 * change. Event handlers flag every child page for a forced refresh, and one of them also switches
 * tabs.
 */
package com.weltedor.freight_owner_android.home.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.mmkv.WaybillFilterHistoryData;
import com.weltedor.freight_owner_android.waybill.dialog.WaybillFilterDialog;
import com.weltedor.freight_owner_android.waybill.fragment.WaybillBatchListFragment;
import com.weltedor.freight_owner_android.waybill.fragment.WaybillListFragment;
import com.weltedor.tools.activity.WaybillFilterTimeActivity;
import com.weltedor.tools.adapter.FragmentPagerAdapter;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.eventbus.ChangeWaybillTabEvent;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.widget.layout.NestedViewPager;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillFragment extends BaseFragment<MainActivity> implements ViewPager.OnPageChangeListener {

    /**
     * Cap on stored history entries per key; saveHistoryData keeps the new entry plus at most four
     * older ones.
     */
    private static final int MAX_SAVE_HISTORY_DATA = 5;

    public static WaybillFragment newInstance() {
        return new WaybillFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    private DrawableTextView mDtvShowFilter;
    private AutoCompleteTextView mEdtSearchCarPlateNum;
    private ShapeTextView mTvFilterTime;
    private SlidingTabLayout mStlContentIndicator;
    private NestedViewPager mVpContentView;
    /**
     * 删除数据库
     */
    private ImageView mDeleteDatabase;
    private FragmentPagerAdapter<BaseFragment<?>> mPagerAdapter;
    private WaybillFilterDialog mWaybillFilterDialog;
    /**
     * Shared filter state: the dialog callback replaces it wholesale, while the search field and
     * date picker change its fields in place.
     */
    private WaybillFilterDataBean mWaybillFilterDataBean;

    @Override
    protected void initView() {
        // 初始化控件点击
        initControl();
        // 初始化筛选数据
        mWaybillFilterDataBean = new WaybillFilterDataBean();
        // 初始化对话框
        mWaybillFilterDialog = new WaybillFilterDialog(getAttachActivity());
        mWaybillFilterDialog.setStatusCallBack(new WaybillFilterDialog.StatusCallBack() {
            @Override
            public void filterResult(WaybillFilterDataBean bean) {
                // The bean returned by the dialog becomes the current filter before the shown page
                // reloads.
                mWaybillFilterDataBean = bean;
                refreshData();
            }

            @Override
            public void useFilterStatus(boolean isUse) {
                // Toggles the filter button between its red active look and its black idle look.
                setFilterStatus(isUse);
            }

        });
        // 初始化输入框
        initEditText();
        // 初始化ViewPager
        initViewPager();
    }

    @Override
    protected void initData() {
        // Shows the date-range text of the filter bean built in initView.
        mTvFilterTime.setText(mWaybillFilterDataBean.getDesc());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter and removing the listener means the pager no longer calls back into
        // this destroyed fragment.
        mVpContentView.setAdapter(null);
        mVpContentView.removeOnPageChangeListener(this);
    }

    @Override
    protected void setTitleBarImmersion() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.vi_status_bar));
    }

    private void initControl() {
        mDtvShowFilter = findViewById(R.id.dtv_show_filter);
        mEdtSearchCarPlateNum = findViewById(R.id.edt_search_car_plate_num);
        mTvFilterTime = findViewById(R.id.tv_filter_time);
        mStlContentIndicator = findViewById(R.id.stl_content_indicator);
        mVpContentView = findViewById(R.id.vp_content_view);
        mDeleteDatabase = findViewById(R.id.delete_database);
        // Routes all four views' taps to onClick below.
        setOnClickListener(R.id.dtv_show_filter, R.id.tv_filter_time, R.id.btn_export_order, R.id.delete_database);
    }

    /**
     * In-memory copies of the persisted histories, one per search kind; both feed the single
     * dropdown adapter below.
     */
    private ArrayList<String> mCarPlateNumberHistoryData;
    private ArrayList<String> mBatchNumHistoryData;
    private ArrayAdapter<String> adapter;

    private void initEditText() {
        // These keys must match those used in saveHistoryData and in the delete branch of onClick.
        mCarPlateNumberHistoryData = WaybillFilterHistoryData.get("carPlateNumber");
        mBatchNumHistoryData = WaybillFilterHistoryData.get("batchNum");
        adapter = new ArrayAdapter<>(getLifecycleActivity(), android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        mEdtSearchCarPlateNum.setAdapter(adapter);
        // The dropdown starts with plate-number history because the first tab is a plate-number
        // list.
        adapter.addAll(mCarPlateNumberHistoryData);
        mEdtSearchCarPlateNum.setOnFocusChangeListener((v, hasFocus) -> {
            // Leaving the field stores its trimmed text as history.
            if (!hasFocus) {
                saveHistoryData(mEdtSearchCarPlateNum.getText().toString().trim());
            }
        });
        mEdtSearchCarPlateNum.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action is consumed: it hides the keyboard, stores the text
            // and reloads; other actions return false for default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(mEdtSearchCarPlateNum);
                String carPlateNum = v.getText().toString().trim();
                saveHistoryData(carPlateNum);
                refreshData();
                return true;
            }
            return false;
        });
        // TextWatch
        mEdtSearchCarPlateNum.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every text change writes the trimmed text into the filter field that belongs to
                // the current tab and reloads, so results follow typing live.
                String input = s.toString().trim();
                BaseFragment<?> fragment = mPagerAdapter.getShowFragment();
                if (fragment instanceof WaybillListFragment) {
                    mWaybillFilterDataBean.setCarPlateNumber(input);
                } else if (fragment instanceof WaybillBatchListFragment) {
                    mWaybillFilterDataBean.setBatchNum(input);
                }
                // 200 ms later the delete-history icon is shown only if the suggestion popup is
                // open at that moment.
                postDelayed(() -> mDeleteDatabase.setVisibility(mEdtSearchCarPlateNum.isPopupShowing() ? View.VISIBLE : View.GONE), 200);
                refreshData();
            }
        });
        // Dismiss
        mEdtSearchCarPlateNum.setOnDismissListener(() -> postDelayed(() -> mDeleteDatabase.setVisibility(View.GONE), 200));
        // Drop Down Offset
        mEdtSearchCarPlateNum.setDropDownVerticalOffset(WindowUtils.dp2px(requireContext(), 3));
    }

    private void saveHistoryData(String carPlateNum) {
        boolean isBatch = false;
        // The filter field is set before the empty check, so a blank search clears that filter but
        // adds nothing to history.
        BaseFragment<?> fragment = mPagerAdapter.getShowFragment();
        if (fragment instanceof WaybillListFragment) {
            // 车牌号搜索
            isBatch = false;
            mWaybillFilterDataBean.setCarPlateNumber(carPlateNum);
        } else if (fragment instanceof WaybillBatchListFragment) {
            // 批次号搜索
            isBatch = true;
            mWaybillFilterDataBean.setBatchNum(carPlateNum);
        }
        if (DataUtils.isNullString(carPlateNum)) {
            return;
        }
        // 判断当前输入数值在记录中是否存在
        boolean isRepeat = false;
        // Works on a copy of the history that matches the current tab's kind.
        ArrayList<String> dataArray = new ArrayList<>(isBatch ? mBatchNumHistoryData : mCarPlateNumberHistoryData);
        for (int i = 0; i < dataArray.size(); i++) {
            if (carPlateNum.equals(dataArray.get(i))) {
                isRepeat = true;
                break;
            }
        }
        // An entry already in history is not saved again, so the list and its order stay as they
        // are.
        if (isRepeat) {
            return;
        }
        // 保存数据
        String key = isBatch ? "batchNum" : "carPlateNumber";
        Set<String> dataSet = new HashSet<>();
        dataSet.add(carPlateNum);
        // Keeps at most four old entries: with 5 stored, min(5,5)=5 > 4 so size becomes 4, and the
        // set then holds the new entry plus 4 for a total of 5; with 3 stored, all 3 are kept for
        // a total of 4.
        int size = Math.min(dataArray.size(), MAX_SAVE_HISTORY_DATA);
        if (size > MAX_SAVE_HISTORY_DATA - 1) {
            size -= 1;
        }
        for (int i = 0; i < size; i++) {
            dataSet.add(dataArray.get(i));
        }
        // The old entries are taken from the front of a list built from a HashSet, so which one is
        // dropped, and the dropdown order, follow hash order rather than recency.
        WaybillFilterHistoryData.save(key, dataSet);
        // The shared adapter is refilled from the new set, and the matching in-memory list is
        // replaced so later saves start from it.
        adapter.clear();
        if (isBatch) {
            mBatchNumHistoryData = new ArrayList<>(dataSet);
            adapter.addAll(mBatchNumHistoryData);
        } else {
            mCarPlateNumberHistoryData = new ArrayList<>(dataSet);
            adapter.addAll(mCarPlateNumberHistoryData);
        }
    }

    private void initViewPager() {
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Tab index 4 is the batch list and every other tab is a plain list. The number passed is
        // not the tab index (tab 5 gets 6 and tab 6 gets 5), and ChangeWaybillTabEvent pages refer
        // to these tab positions.
        mPagerAdapter.addFragment(WaybillListFragment.newInstance(1), "待发运");
        mPagerAdapter.addFragment(WaybillListFragment.newInstance(2), "运输中");
        mPagerAdapter.addFragment(WaybillListFragment.newInstance(3), "待审核");
        mPagerAdapter.addFragment(WaybillListFragment.newInstance(4), "待收货");
        mPagerAdapter.addFragment(WaybillBatchListFragment.newInstance(), "待对账");
        mPagerAdapter.addFragment(WaybillListFragment.newInstance(6), "待支付司机");
        mPagerAdapter.addFragment(WaybillListFragment.newInstance(5), "待支付平台");
        mPagerAdapter.addFragment(WaybillListFragment.newInstance(7), "已完成");
        mPagerAdapter.addFragment(WaybillListFragment.newInstance(8), "已取消");
        mVpContentView.setAdapter(mPagerAdapter);
        // The tab strip is bound after the adapter is set so that it can read the tab titles.
        mStlContentIndicator.setViewPager(mVpContentView);
        mVpContentView.addOnPageChangeListener(this);
    }

    private void setFilterStatus(boolean status) {
        Drawable filter;
        if (status) {
            mDtvShowFilter.setTextColor(OtherUtils.formatColorRes(requireContext(), R.color.c_ff1414));
            filter = AppCompatResources.getDrawable(requireContext(), R.mipmap.ic_filter_tag_red);
        } else {
            mDtvShowFilter.setTextColor(OtherUtils.formatColorRes(requireContext(), R.color.c_main_text_color));
            filter = AppCompatResources.getDrawable(requireContext(), R.mipmap.ic_filter_tag_black);
        }
        if (filter != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
            // set to its minimum size first.
            filter.setBounds(0, 0, filter.getMinimumWidth(), filter.getMinimumHeight());
            mDtvShowFilter.setCompoundDrawables(filter, null, null, null);
        }
    }

    private void refreshData() {
        // Only the page now shown is reloaded, starting from page 1; the other pages are
        // untouched.
        BaseFragment<?> fragment = mPagerAdapter.getShowFragment();
        if (fragment instanceof WaybillListFragment) {
            ((WaybillListFragment) fragment).getData(1, false);
        } else if (fragment instanceof WaybillBatchListFragment) {
            ((WaybillBatchListFragment) fragment).getData(1, false);
        }
    }

    public WaybillFilterDataBean getWaybillFilterDataBean() {
        return mWaybillFilterDataBean;
    }

    @Override
    public void updateData(RefreshDataEvent event) {
        // 刷新运单列表
        if (event.getEventType() == 1005) {
            // For event type 1005, every child page, including those not shown, is flagged for a
            // forced refresh.
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                BaseFragment<?> fragment = mPagerAdapter.getItem(i);
                if (fragment instanceof WaybillListFragment) {
                    ((WaybillListFragment) fragment).setForceRefresh(true);
                } else if (fragment instanceof WaybillBatchListFragment) {
                    ((WaybillBatchListFragment) fragment).setForceRefresh(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePage(ChangeWaybillTabEvent event) {
        // All pages are flagged for a forced refresh before the jump to the requested tab, which
        // happens without animation; any exception is printed and ignored.
        int page = event.getPage();
        try {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                BaseFragment<?> fragment = mPagerAdapter.getItem(i);
                if (fragment instanceof WaybillListFragment) {
                    ((WaybillListFragment) fragment).setForceRefresh(true);
                } else if (fragment instanceof WaybillBatchListFragment) {
                    ((WaybillBatchListFragment) fragment).setForceRefresh(true);
                }
            }
            mStlContentIndicator.setCurrentTab(page, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@link View.OnClickListener}
     */

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dtv_show_filter) {
            // 筛选
            mWaybillFilterDialog.showDialog(mWaybillFilterDataBean);
        } else if (id == R.id.tv_filter_time) {
            // 日期范围
            WaybillFilterTimeActivity.start(getAttachActivity(), (resultCode, data) -> {
                // Only a successful result with data changes the filter; a missing dateType falls
                // back to 0. The label and the shown page are then updated.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mWaybillFilterDataBean.setDateType(data.getIntExtra("dateType", 0));
                    mWaybillFilterDataBean.setBeginTime(data.getStringExtra("beginTime"));
                    mWaybillFilterDataBean.setEndTime(data.getStringExtra("endTime"));
                    mTvFilterTime.setText(mWaybillFilterDataBean.getDesc());
                    refreshData();
                }
            });
        } else if (id == R.id.btn_export_order) {
        } else if (id == R.id.delete_database) {
            // Clears only the history kind of the current tab, in the persisted store, the
            // in-memory list and the dropdown, and hides the icon.
            hideKeyboard(mEdtSearchCarPlateNum);
            BaseFragment<?> fragment = mPagerAdapter.getShowFragment();
            if (fragment instanceof WaybillListFragment) {
                WaybillFilterHistoryData.clear("carPlateNumber");
                mCarPlateNumberHistoryData.clear();
                adapter.clear();
                mDeleteDatabase.setVisibility(View.GONE);
                ToastUtils.show(0, "历史记录已清除");
            } else if (fragment instanceof WaybillBatchListFragment) {
                WaybillFilterHistoryData.clear("batchNum");
                mBatchNumHistoryData.clear();
                adapter.clear();
                mDeleteDatabase.setVisibility(View.GONE);
                ToastUtils.show(0, "历史记录已清除");
            }
        }
    }

    /**
     * {@link ViewPager.OnPageChangeListener}
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reconfigures the single search field for the new tab: its hint, its input type, its
        // dropdown history, and its text restored from the filter bean.
        BaseFragment<?> fragment = mPagerAdapter.getItem(position);
        if (fragment instanceof WaybillListFragment) {
            mDtvShowFilter.setVisibility(View.VISIBLE);
            mEdtSearchCarPlateNum.setHint("请输入车牌号");
            // setText fires the text watcher above, so the restored value is written back to the
            // bean and refreshData runs.
            mEdtSearchCarPlateNum.setText(mWaybillFilterDataBean.getCarPlateNumber());
            mEdtSearchCarPlateNum.setInputType(InputType.TYPE_CLASS_TEXT);
            adapter.clear();
            adapter.addAll(mCarPlateNumberHistoryData);
        } else if (fragment instanceof WaybillBatchListFragment) {
            // The filter dialog button is hidden on the batch tab, and input there is numeric
            // only.
            mDtvShowFilter.setVisibility(View.GONE);
            mEdtSearchCarPlateNum.setHint("请输入批次号");
            mEdtSearchCarPlateNum.setText(mWaybillFilterDataBean.getBatchNum());
            mEdtSearchCarPlateNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            adapter.clear();
            adapter.addAll(mBatchNumHistoryData);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
