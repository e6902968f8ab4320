/*
 * Shows a paged list of recharge transactions for one chosen month. The month lives in mBeginDate
 * as yyyyMM text. initView sets it to the current month, and the year-month picker replaces it and
 * then reloads from page 1. getData takes a status: -1 for a full-page load, 0 for a pull-down
 * refresh and above 0 for load-more. createRequest builds each request from the page and the
 * month.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.bean.TransactionDetailsDataBean;
import com.weltedor.freight_owner_android.purse.request.GetTransactionDetailsRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.activity.TransactionDetailActivity;
import com.weltedor.tools.adapter.TransactionDetailListAdapter;
import com.weltedor.tools.bean.TransactionDetailItemBean;
import com.weltedor.tools.pickerview.TimePickerViewBuilder;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.Calendar;
import java.util.List;

public class RechargeRecordActivity extends NormalActivity {

    //时间过滤
    private DrawableTextView mTvTimeItem;
    /**
     * Built once by initTimePickerView and reused for every tap on the month filter.
     */
    private TimePickerView mTimePickerView;

    private TransactionDetailListAdapter mAdapter;

    //交易详情列表-分页信息
    private int mNowPage = 1;
    //交易详情列表-查阅区间
    private String mBeginDate;
    private long mTopUserTime; //记录选中的时间，方便打开时间选择框时显示正确的时间

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_transaction_details_list;
    }

    @Override
    protected void initView() {
        setPageTitle("充值记录");
        initList();
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January. This is the earliest month the
        // picker offers, and end, left at the current time, is the latest.
        start.set(2000, 0, 1);
        Calendar end = Calendar.getInstance();
        int year = end.get(Calendar.YEAR);
        int month = end.get(Calendar.MONTH) + 1;
        // Zero-pads the month to two digits: month 3 becomes "03" and month 11 stays "11". Put
        // after the year, this forms yyyyMM text.
        mBeginDate = year + (month < 10 ? "0" + month : String.valueOf(month));
        // mTvTimeItem is used here, so initContentTopLayout must have inflated it before initView
        // runs.
        mTvTimeItem.setText(year + "年" + month + "月");
        mTopUserTime = end.getTimeInMillis();
        initTimePickerView(start, end);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        getData(-1);
    }

    @Override
    protected void initContentTopLayout(FrameLayout contentTopLayout) {
        // Inflates the filter row into contentTopLayout and keeps its time view, which onClick
        // matches by reference.
        mTvTimeItem = (DrawableTextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_transaction_details_time_filter_include, contentTopLayout).findViewById(R.id.tv_time_item);
        setOnClickListener(mTvTimeItem);
    }

    private void initList() {
        // A pull-down reloads page 1 and load-more fetches the next page. Automatic load-more is
        // turned off.
        setOnRefreshListener(refreshLayout -> getData(0));
        setOnLoadMoreListener(refreshLayout -> getData(1));
        setEnableAutoLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.rv_transaction_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TransactionDetailListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TransactionDetailActivity.showDetailPage(getCurrentActivity(), mAdapter.getItem(position));
        });
    }

    private void initTimePickerView(Calendar start, Calendar end) {
        // Picking a month updates the filter text, mBeginDate and mTopUserTime the same way
        // initView does. It then reloads the whole page starting at page 1.
        mTimePickerView = new TimePickerViewBuilder(getContext(), 1003, (date, v) -> {
            Calendar data = Calendar.getInstance();
            data.setTime(date);
            int year = data.get(Calendar.YEAR);
            int month = data.get(Calendar.MONTH) + 1;
            mBeginDate = year + (month < 10 ? "0" + month : String.valueOf(month));
            mTvTimeItem.setText(year + "年" + month + "月");
            mTopUserTime = data.getTimeInMillis();
            getData(-1);
        })
                .setRangDate(start, end)
                .setTitleText("选择年月")
                .isDialog(false)
                .build();
    }

    /**
     * 加载交易详情数据
     *
     * @param status: <0为刷新整个界面 =0下拉刷新数据请求 >0加载更多
     */
    private void getData(int status) {
        // Cancels any running request for this activity before starting a new one. This keeps a
        // refresh, a load-more and a month change from running side by side.
        NetUtils.getInstance().cancelRequest(getActivity());
        resetNoMoreData();
        if (status == -1) {
            showRootLoading();
        }
        // Load-more asks for the next page. Refresh and full reload start again at page 1.
        // The page counter only moves once the request succeeds.
        int page = status > 0 ? mNowPage + 1 : 1;
        GetTransactionDetailsRequest request = createRequest(page, mBeginDate);
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                // If mNowPage is 2 and a load-more for page 3 fails, the next load-more asks for
                // page 3 again.
                mNowPage = page;
                TransactionDetailsDataBean transactionDetailsDataBean = GsonUtils.format(response, TransactionDetailsDataBean.class);
                List<TransactionDetailItemBean> result = transactionDetailsDataBean.getResult();
                if (status > 0) {
                    mAdapter.addData(result);
                    // A page shorter than request.LIMIT is taken as the last one. With a LIMIT of
                    // 10, a page of 7 rows ends loading, while exactly 10 rows allow another load.
                    if (result.size() < request.LIMIT) {
                        finishLoadMoreWithNoMoreData();
                    } else {
                        finishLoadMoreSuccess();
                    }
                } else {
                    mAdapter.setNewData(result);
                    if (status == 0) {
                        if (result.size() < request.LIMIT) {
                            finishRefreshWithNoMoreData();
                        } else {
                            finishRefreshSuccess();
                        }
                        if (mAdapter.getData().size() <= 0) {
                            // This empty tip carries no retry action.
                            showRootTips("这里什么也没有呢", null);
                        }
                    } else {
                        // A full-page load reveals the list only when it has rows. It also marks
                        // no more data when the first page is already short.
                        if (mAdapter.getData().size() > 0) {
                            showRootComplete();
                            if (result.size() < request.LIMIT) {
                                finishRefreshWithNoMoreData();
                            }
                        } else {
                            showRootTips("这里什么也没有呢", null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int type, String info) {
                if (status < 0) {
                    // A full-page failure shows the error with a retry that repeats the full-page
                    // load. Refresh and load-more failures only close their header or footer and
                    // keep the rows already shown.
                    showRootTips(info, v -> getData(-1));
                } else {
                    if (status > 0) {
                        finishLoadMoreFailure();
                    } else {
                        finishRefreshFailure();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTvTimeItem) {
            Calendar nowSelectedTime = Calendar.getInstance();
            // Presets the picker to the month last chosen, kept in mTopUserTime, before showing
            // it.
            nowSelectedTime.setTimeInMillis(mTopUserTime);
            mTimePickerView.setDate(nowSelectedTime);
            mTimePickerView.show();
        }
    }

    /**
     * 充值记录只查充值类的交易；交易明细（TransactionDetailsListActivity）查全部
     */
    protected GetTransactionDetailsRequest createRequest(int page, String beginDate) {
        return new GetTransactionDetailsRequest(getActivity(), page, beginDate).showRechargeRecord();
    }
}
