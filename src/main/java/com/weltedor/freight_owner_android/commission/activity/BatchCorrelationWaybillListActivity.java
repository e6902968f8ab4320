/*
 * Shows a paged list of orders in one batch, opened through start() with a batch id and a type.
 * initView builds the list, its click handling and the pull-to-refresh (page 1) and load-more
 * (last page + 1) hooks; initCreate reads the extras, hands the type to the adapter created there
 * and loads page 1 behind a full-screen loading state. getData picks the request class by type,
 * copies that request's LIMIT into mLimit, and its listener replaces or appends rows by the page
 * number the server returns. A page shorter than mLimit marks the list as fully loaded.
 */
package com.weltedor.freight_owner_android.commission.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.commission.adapter.BatchCorrelationWaybillListAdapter;
import com.weltedor.freight_owner_android.commission.bean.BatchCorrelationWaybillListDataBean;
import com.weltedor.freight_owner_android.commission.request.SelectBatchOrderRequest;
import com.weltedor.freight_owner_android.commission.request.SelectCommissionOrderRequest;
import com.weltedor.freight_owner_android.waybill.activity.WaybillDetailActivity;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import java.util.List;

/**
 * 佣金管理-批量关联运单-展示所有运单
 */
public class BatchCorrelationWaybillListActivity extends NormalActivity {

    private static final String KEY_BATCH_ID = "batchId";
    private static final String KEY_TYPE = "type";
    /**
     * mLimit is overwritten from each request's LIMIT before sending; mPage holds the last page
     * the server reported.
     */
    private int mLimit = 20, mPage = 1;
    private String mBatchId;
    private int mType;
    private BatchCorrelationWaybillListAdapter mAdapter;

    public static void start(BaseActivity activity, String batchId, int type) {
        Intent intent = new Intent(activity, BatchCorrelationWaybillListActivity.class);
        intent.putExtra(KEY_BATCH_ID, batchId);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_batch_correlation_waybill_list;
    }

    @Override
    protected void initView() {
        setPageTitle("全部订单");
        RecyclerView rv = findViewById(R.id.rv_waybill_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter = new BatchCorrelationWaybillListAdapter());
        // Copy puts the order number on the clipboard; the detail link opens the order together
        // with this batch id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListDataBean orderListDataBean = mAdapter.getData().get(position);
            int viewId = view.getId();
            if (viewId == R.id.tv_copy_order) {
                ClipboardUtils.copy(getContext(), "订单号", orderListDataBean.getOrderNum());
            } else if (viewId == R.id.tv_show_waybill_detail) {
                WaybillDetailActivity.start(getCurrentActivity(), orderListDataBean.getOrderId(), mBatchId);
            }
        });
        setOnRefreshListener(refreshLayout -> getData(1, false));
        // The next page comes from the page the server last returned, not from a separate local
        // counter.
        setOnLoadMoreListener(refreshLayout -> getData(mPage + 1, false));
        // Turns off automatic load-more, leaving further pages to the load-more gesture.
        setEnableAutoLoadMore(false);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mBatchId = getString(KEY_BATCH_ID);
        mType = getInt(KEY_TYPE);
        // The type is handed to the adapter before the first load starts.
        mAdapter.setType(mType);
        getData(1, true);
    }

    public void getData(int page, boolean isShowLoading) {
        OnCompatibleResponseListener listener = new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String json) {
                BatchCorrelationWaybillListDataBean data = GsonUtils.format(json, BatchCorrelationWaybillListDataBean.class);
                BatchCorrelationWaybillListDataBean.DataBean dataBeans = data.getData();
                // E.g. a request for page 3 answered with current=3 makes the next load-more ask
                // for page 4.
                mPage = dataBeans.getCurrent();
                List<OrderListDataBean> records = dataBeans.getRecords();
                // Page 1 replaces the list, so a refresh discards earlier pages; any other page is
                // appended.
                if (mPage == 1)
                    mAdapter.setNewData(records);
                else
                    mAdapter.addData(records);
                // The full-screen path either shows the content or an empty-state tip whose
                // refresh reloads page 1 with loading shown.
                if (isShowLoading) {
                    if (mAdapter.getData().size() > 0) {
                        showRootComplete();
                        // E.g. with mLimit 20, a first page of 7 rows means there is nothing more
                        // to load.
                        if (records.size() < mLimit) {
                            //显示全部加载完成
                            finishRefreshWithNoMoreData();
                        }
                    } else
                        showRootTips("暂无数据", "刷新", view -> getData(1, true));
                } else {
                    // On the refresh/load-more path the matching indicator is finished, ending
                    // with no-more-data when the page has fewer than mLimit rows.
                    if (mPage == 1) {
                        if (records.size() < mLimit) {
                            //显示全部加载完成
                            finishRefreshWithNoMoreData();
                        } else
                            finishRefreshSuccess();
                    } else {
                        if (records.size() < mLimit) {
                            //显示全部加载完成
                            finishLoadMoreWithNoMoreData();
                        } else
                            finishLoadMoreSuccess();
                    }
                    // An empty list after a refresh still falls back to the empty-state tip.
                    if (mAdapter.getData().size() == 0)
                        showRootTips("暂无数据", "刷新", layout -> getData(1, true));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed initial load replaces the screen with the error and a retry; otherwise
                // only the refresh or load-more indicator fails and rows already shown stay.
                if (isShowLoading)
                    showRootTips(errorMsg, "重试", view -> getData(1, true));
                else {
                    // The requested page decides which indicator to fail, since no server page
                    // number is available on failure.
                    if (page == 1)
                        finishRefreshFailure();
                    else
                        finishLoadMoreFailure();
                    if (mAdapter.getData().size() <= 0)
                        showRootTips(errorMsg, "重试", view1 -> {
                            getData(1, true);
                        });
                }
            }
        };
        if (isShowLoading)
            showRootLoading();
        // A positive type queries through SelectCommissionOrderRequest, zero or negative through
        // SelectBatchOrderRequest; both share the same listener.
        if (mType > 0) {
            SelectCommissionOrderRequest request = new SelectCommissionOrderRequest(getActivity(), mBatchId, page);
            // mLimit is set before the response arrives so the short-page checks compare against
            // this request's page size.
            mLimit = request.LIMIT;
            NetUtils.getInstance().startRequest(request, listener);
        } else {
            SelectBatchOrderRequest request = new SelectBatchOrderRequest(getActivity(), mBatchId, page);
            mLimit = request.LIMIT;
            NetUtils.getInstance().startRequest(request, listener);
        }
    }
}
