/*
 * Shows a paged list of bounty earnings for the stored company, filtered by one of two tabs and by
 * a chosen year and month. initView builds the tabs, the list, the click targets and the picker,
 * and initCreate then loads page 1 for the current month with tab state 0. Tab switches, picker
 * choices, pull-to-refresh and taps on the empty-state area all restart at page 1 through
 * getListData, while load-more asks for the page after mNowPage. The request callback uses the
 * requested page number to decide whether to replace or append rows and which finish call the
 * refresh layout gets.
 */
package com.weltedor.freight_owner_android.old.purse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.base.Base2Activity;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.purse.adapter.BountyEarningDetailListAdapter;
import com.weltedor.freight_owner_android.old.purse.bean.BountyEarningDetailDataBean;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.bean.BountyEarningDetailTabDataBean;
import com.weltedor.tools.utils.ToastUtil;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.Calendar;
import java.util.List;

/**
 * Description: 奖励金收入明细
 */
@Deprecated
public class BountyEarningDetailActivity extends Base2Activity {

    /**
     * Each tab position maps to the value sent as oilType. initTab pairs this array with
     * TAB_TITLE, and changeTabAndRefreshData indexes it by tab position, so both arrays must keep
     * the same length and order.
     */
    private static final int[] TAB_STATE = {0, 1};
    private static final String[] TAB_TITLE = {"柴油", "天然气"};

    /**
     * Page size sent to the server; a response shorter than this is treated as the last page.
     */
    private static final int LIMIT = 20;

    /**
     * Millis of the month currently shown, used to open the picker on that month again.
     */
    private long mTopUserTime;
    /**
     * Month filter in the form year-MM, so month 3 gives year + "-03" and month 11 gives year +
     * "-11".
     */
    private String mStartTime;
    /**
     * Last page number reported by the server; load-more requests mNowPage + 1.
     */
    private int mNowPage = 0;
    private int mNowTabState = 0;

    private TimePickerView mTimePickerView;
    private DrawableTextView mTvTimeItem;
    private BountyEarningDetailListAdapter mListAdapter;
    private DrawableTextView mDtvNoDataTip;
    private ConstraintLayout mClBountyEarningDetailListArea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bounty_earning_detail;
    }

    @Override
    protected void preInitLayout() {
        // The activity binds the refresh layout from its own layout in initList instead.
        setUseInternalRefreshLayout(false);
    }

    @Override
    protected void initView(ImmersionBar immersionBar) {
        setPageTitle("奖励金收入明细");

        mClBountyEarningDetailListArea = findViewById(R.id.cl_bounty_earning_detail_list_area);
        mTvTimeItem = findViewById(R.id.tv_time_item);
        mDtvNoDataTip = findViewById(R.id.dtv_no_data_tip);

        initTab();
        initList();

        setOnClickListener(R.id.cl_bounty_earning_detail_list_area,
                R.id.tv_time_item);

        // Calendar months are zero-based, so 0 here is January; the picker spans from the first
        // month of 2000 up to now.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);

        Calendar endDate = Calendar.getInstance();

        // Only the year and month wheels are enabled. A pick rebuilds the filter string, the label
        // and the stored millis the same way initCreate does, then reloads page 1 on the current
        // tab. The old rows stay until the response replaces them.
        mTimePickerView = new TimePickerView.Builder(getContext(), (date, v) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            mStartTime = year + "-" + (month < 10 ? "0" + month : String.valueOf(month));
            mTvTimeItem.setText(year + "年" + month + "月");
            mTopUserTime = calendar.getTimeInMillis();
            showLoading();
            getListData(1);
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setTitleText("选择年月")
                .isDialog(false)
                .isCenterLabel(false)
                .build();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Relies on mTvTimeItem and mListAdapter already being set by initView. The first load
        // uses the current month and the icon for tab state 0.
        Calendar nowTimeByMonth = Calendar.getInstance();
        int year = nowTimeByMonth.get(Calendar.YEAR);
        int month = nowTimeByMonth.get(Calendar.MONTH) + 1;
        mStartTime = year + "-" + (month < 10 ? "0" + month : String.valueOf(month));
        mTvTimeItem.setText(year + "年" + month + "月");
        mTopUserTime = nowTimeByMonth.getTimeInMillis();
        mListAdapter.setTypeTag(R.mipmap.icon_consumption_oil_type);
        showLoading();
        getListData(1);
    }

    /**
     * 标题页初始化
     */
    private void initTab() {
        CommonTabLayout tabLayout = findViewById(R.id.tab_selected_item);
        tabLayout.setTabData(BountyEarningDetailTabDataBean.getInstance(TAB_STATE, TAB_TITLE));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeTabAndRefreshData(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 列表初始化
     */
    private void initList() {
        // Pull-to-refresh reloads page 1, and load-more asks for the page after the one the server
        // last reported. Auto load-more is turned off.
        bindRefreshLayout(findViewById(R.id.srl_refresh_layout));
        setOnRefreshListener(refreshLayout -> getListData(1));
        setOnLoadMoreListener(refreshLayout -> getListData(mNowPage + 1));
        setEnableAutoLoadMore(false);
        RecyclerView rvBountyEarningDetailList = findViewById(R.id.rv_bounty_earning_detail_list);
        rvBountyEarningDetailList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created only here, so every other use of mListAdapter depends on initList
        // having run.
        rvBountyEarningDetailList.setAdapter(mListAdapter = new BountyEarningDetailListAdapter());
    }

    /**
     * 切换 Tab 并刷新数据
     *
     * @param tabIndex 选中的位置
     */
    private void changeTabAndRefreshData(int tabIndex) {
        // Clears the rows and resets the filter to the current month, so a month picked on one tab
        // does not carry over to the other. State 0 gets the oil icon and any other state gets the
        // gas icon.
        mNowTabState = TAB_STATE[tabIndex];
        mListAdapter.clearData();
        Calendar nowTimeByMonth = Calendar.getInstance();
        int year = nowTimeByMonth.get(Calendar.YEAR);
        int month = nowTimeByMonth.get(Calendar.MONTH) + 1;
        mStartTime = year + "-" + (month < 10 ? "0" + month : String.valueOf(month));
        mTvTimeItem.setText(year + "年" + month + "月");
        mTopUserTime = nowTimeByMonth.getTimeInMillis();
        mListAdapter.setTypeTag(mNowTabState == 0 ? R.mipmap.icon_consumption_oil_type : R.mipmap.icon_consumption_gas_type);

        showLoading();
        getListData(1);
    }

    /**
     * 获取列表数据
     */
    private void getListData(int page) {
        // companyId is read from shared preferences, and starTime carries the year-MM filter.
        HttpParams params = new HttpParams();
        params.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        params.put("pageIndex", page);
        params.put("limit", LIMIT);
        params.put("oilType", mNowTabState);
        params.put("starTime", mStartTime);
        OkGoUtils.normalRequest("http://203.0.113.10:8182/fr-rest-hz/tCompany/getCompanyOilOrder",
                getContext(),
                params,
                new onNormalRequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A code of 0 means success; any other code shows the server's message.
                        BountyEarningDetailDataBean baseNodeRes = new Gson().fromJson(response.body(), BountyEarningDetailDataBean.class);
                        if (baseNodeRes.getCode() == 0) {
                            // The page counter comes from the response's current field, not from
                            // the page that was requested.
                            mNowPage = baseNodeRes.getCurrent();
                            List<BountyEarningDetailDataBean.DataBean> dataList = baseNodeRes.getData();
                            // Later pages are appended. A short page, such as 7 of 20 rows, ends
                            // load-more, while a full page of 20 leaves it on.
                            if (page > 1) {
                                mListAdapter.addData(dataList);
                                if (dataList.size() < LIMIT) {
                                    finishLoadMoreWithNoMoreData();
                                } else {
                                    finishLoadMoreSuccess();
                                }
                            } else {
                                // Page 1 replaces all rows and clears any earlier no-more-data
                                // flag. An empty list switches to the empty-state view with the
                                // default text, and fewer than 20 rows turns off load-more.
                                dismissLoading();
                                resetNoMoreData();
                                finishRefreshSuccess();
                                mListAdapter.setNewData(dataList);
                                int size = dataList.size();
                                setNoDataStyle(size <= 0, null);
                                if (size < LIMIT) {
                                    finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(getContext(), baseNodeRes.getMessage());
                            // A failure on a later page only ends the load-more. A failure on page
                            // 1 shows the empty state with a retry tip, which also makes the list
                            // area clickable.
                            if (page > 1) {
                                finishLoadMoreFailure();
                            } else {
                                dismissLoading();
                                finishRefreshFailure();
                                setNoDataStyle(true, "点击屏幕即可重新加载");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Handled the same way as a nonzero code, but with a fixed service-error
                        // toast.
                        ToastUtil.showShortToast(getContext(), getString(R.string.service_error));
                        if (page > 1) {
                            finishLoadMoreFailure();
                        } else {
                            dismissLoading();
                            finishRefreshFailure();
                            setNoDataStyle(true, "点击屏幕即可重新加载");
                        }
                    }
                });
    }

    /**
     * 设置无数据样式
     *
     * @param showNoDataStyle 是否使用无数据样式
     * @param noDataTip       无数据下的显示文字
     */
    private void setNoDataStyle(boolean showNoDataStyle, String noDataTip) {
        // Hides the refresh layout while the empty state shows. The area is clickable only when a
        // tip is passed, which is the retry case; with a null tip the default text shows and taps
        // do nothing.
        setRefreshLayoutGone(showNoDataStyle);
        mClBountyEarningDetailListArea.setClickable(!TextUtils.isEmpty(noDataTip));
        mDtvNoDataTip.setVisibility(showNoDataStyle ? View.VISIBLE : View.GONE);
        mDtvNoDataTip.setText(TextUtils.isEmpty(noDataTip) ? "这里什么也没有呢" : noDataTip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached only after setNoDataStyle made the area clickable because the first page
            // failed. It retries page 1 with the current tab and month.
            case R.id.cl_bounty_earning_detail_list_area:
                showLoading();
                getListData(1);
                break;
            case R.id.tv_time_item:
                // Opens the picker on the month that was last chosen or reset, not on today.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mTopUserTime);
                mTimePickerView.setDate(calendar);
                mTimePickerView.show();
                break;
            default:
                break;
        }
    }
}
