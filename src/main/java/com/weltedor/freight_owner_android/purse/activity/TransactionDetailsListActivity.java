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

/**
 * 交易明细：按月查看全部交易记录（每页20条），点击条目查看交易详情。
 * 与充值记录（RechargeRecordActivity）共用布局与请求，只是不限定交易类型。
 */
public class TransactionDetailsListActivity extends NormalActivity {

    //时间过滤
    private DrawableTextView mTvTimeItem;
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
        setPageTitle("交易明细");
        initList();
        Calendar start = Calendar.getInstance();
        start.set(2000, 0, 1);
        Calendar end = Calendar.getInstance();
        int year = end.get(Calendar.YEAR);
        int month = end.get(Calendar.MONTH) + 1;
        mBeginDate = year + (month < 10 ? "0" + month : String.valueOf(month));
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
        mTvTimeItem = (DrawableTextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_transaction_details_time_filter_include, contentTopLayout).findViewById(R.id.tv_time_item);
        setOnClickListener(mTvTimeItem);
    }

    private void initList() {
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
        NetUtils.getInstance().cancelRequest(getActivity());
        resetNoMoreData();
        if (status == -1) {
            showRootLoading();
        }
        if (status > 0) {
            mNowPage++;
        } else {
            mNowPage = 1;
        }
        GetTransactionDetailsRequest request = new GetTransactionDetailsRequest(getActivity(), mNowPage, mBeginDate);
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                TransactionDetailsDataBean transactionDetailsDataBean = GsonUtils.format(response, TransactionDetailsDataBean.class);
                List<TransactionDetailItemBean> result = transactionDetailsDataBean.getResult();
                if (status > 0) {
                    mAdapter.addData(result);
                    if (result.size() < 20) {
                        finishLoadMoreWithNoMoreData();
                    } else {
                        finishLoadMoreSuccess();
                    }
                } else {
                    mAdapter.setNewData(result);
                    if (status == 0) {
                        if (result.size() < 20) {
                            finishRefreshWithNoMoreData();
                        } else {
                            finishRefreshSuccess();
                        }
                        if (mAdapter.getData().size() <= 0) {
                            showRootTips("这里什么也没有呢", null);
                        }
                    } else {
                        if (mAdapter.getData().size() > 0) {
                            showRootComplete();
                            if (result.size() < 20) {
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
            nowSelectedTime.setTimeInMillis(mTopUserTime);
            mTimePickerView.setDate(nowSelectedTime);
            mTimePickerView.show();
        }
    }
}
