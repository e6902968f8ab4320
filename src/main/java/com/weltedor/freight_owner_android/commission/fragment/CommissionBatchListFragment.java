/*
 * Shows one list state's commission batches, which it loads page by page from
 * CommissionListRequest into CommissionListAdapter. getData is the only loader, and two paths call
 * it. The first is a full-screen StatusLayout load, used on first display, on activity resume
 * while a forced refresh is pending, and on retry. The second is a pull-to-refresh or load-more
 * gesture, where the SmartRefreshLayout header or footer must be finished afterwards. The shared
 * mPage holds the page the server last returned, and mIsForceRefresh stays set until a load
 * succeeds.
 */
package com.weltedor.freight_owner_android.commission.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.commission.activity.BatchDetailActivity;
import com.weltedor.freight_owner_android.commission.request.CommissionListRequest;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.tools.adapter.CommissionListAdapter;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.CommissionDataBean;
import com.weltedor.tools.bean.CommissionListDataBean;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.widget.layout.StatusLayout;

import java.util.List;

/**
 * 批次列表Fragment
 */
public class CommissionBatchListFragment extends BaseFragment<MainActivity> {

    private StatusLayout mSlStatusLayout;
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvCommissionBatchList;

    private CommissionListAdapter mCommissionListAdapter;
    /**
     * Page number the server reported in the last successful response. Load-more asks for the page
     * after it, and a failed request leaves it unchanged, so the next attempt asks for the same
     * page again.
     */
    private int mPage = 1;
    /**
     * Starts true, so every activity resume reloads page 1 with the loading view until one load
     * succeeds. setForceRefresh can set it again to make the next resume reload.
     */
    private boolean mIsForceRefresh = true;
    /**
     * List state sent with every request from this instance; it is kept in the arguments, so a
     * fragment that the system recreates sends the same one.
     */
    private static final String KEY_STATE = "state";

    public CommissionBatchListFragment() {
    }

    /**
     * The state goes into the arguments rather than a field, so an instance the system rebuilds
     * through the no-argument constructor still reads it through getInt(KEY_STATE).
     */
    public CommissionBatchListFragment(int state) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATE, state);
        setArguments(args);
    }

    public static CommissionBatchListFragment newInstance(int state) {
        return new CommissionBatchListFragment(state);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_batch_list;
    }

    @Override
    protected void initView() {
        mSlStatusLayout = findViewById(R.id.sl_status_layout);
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvCommissionBatchList = findViewById(R.id.rv_commission_batch_list);

        initList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResume() {
        // Resume only reloads while a forced refresh is pending, so returning from the detail
        // screen keeps the list and its scroll position.
        if (mIsForceRefresh) {
            getData(1, true);
        }
    }

    @Override
    protected void onFragmentResume(boolean first) {
        // Loads only the first time the fragment becomes visible; later visits rely on
        // onActivityResume and the pull gestures.
        if (first) {
            getData(1, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The status layout is released after super.onDestroy(), so nothing in the base class
        // touches it after release.
        mSlStatusLayout.release();
    }

    public void setForceRefresh(boolean isForceRefresh) {
        mIsForceRefresh = isForceRefresh;
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // 禁止自动加载更多
        mSrlRefreshLayout.setEnableAutoLoadMore(false);
        // 内容不满一页的时候，是否可以上拉加载更多
        mSrlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // 刷新监听
        mSrlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1, false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one the server confirmed; mPage itself only
                // changes when the response arrives.
                getData(mPage + 1, false);
            }
        });

        // 给RecyclerView设置布局管理器
        mRvCommissionBatchList.setLayoutManager(new LinearLayoutManager(getContext()));
        // 给RecyclerView设置适配器
        mRvCommissionBatchList.setAdapter(mCommissionListAdapter = new CommissionListAdapter());
        mCommissionListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the batch detail for the tapped row's commission id, always with the fixed
            // second argument 1.
            BatchDetailActivity.start(getAttachActivity(), mCommissionListAdapter.getData().get(position).getCommissionId(), 1);
        });
        mCommissionListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommissionDataBean model = mCommissionListAdapter.getData().get(position);
            if (view.getId() == R.id.tv_copy_batch_num) {
                ClipboardUtils.copy(getContext(), "批次号", model.getCommissionNum());
            }
        });
    }

    /**
     * Requests one page for this fragment's state. isShowLoading chooses the full-screen status
     * flow; false means a pull gesture started the call, so the refresh header or footer has to be
     * finished in both callbacks.
     */
    private void getData(int page, boolean isShowLoading) {
        if (isShowLoading) {
            // show(1) puts up the loading view and clears any hint and retry action left by an
            // earlier empty or error view.
            mSlStatusLayout.setHint("").setOnRetryListener(null).show(1);
        }

        CommissionListRequest request = new CommissionListRequest(getLifecycleActivity(), getInt(KEY_STATE), page);
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                CommissionListDataBean dataModel = GsonUtils.format(result, CommissionListDataBean.class);
                // mPage follows the server's current page rather than the requested one, so the
                // replace-or-append choice below uses what the server says it sent.
                mPage = dataModel.getCurrent();
                List<CommissionDataBean> dataList = dataModel.getData();
                // Page 1 replaces the rows and clears the no-more-data flag left by an earlier
                // short page; any other page appends.
                if (mPage == 1) {
                    mCommissionListAdapter.setNewData(dataList);
                    // 重置没有更多数据状态
                    mSrlRefreshLayout.resetNoMoreData();
                } else {
                    mCommissionListAdapter.addData(dataList);
                }

                if (isShowLoading) {
                    // The status-layout path only starts after a refresh, so a short first page
                    // (fewer than 20 rows) is marked as the end to stop load-more.
                    if (mCommissionListAdapter.getData().size() > 0) {
                        mSlStatusLayout.hide();
                        if (dataList.size() < 20) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        // An empty result shows the empty view (show(0)) with a button that reruns
                        // the full page-1 load.
                        mSlStatusLayout.setHint("暂无数据").setRetryBtnText("刷新").
                                setOnRetryListener(v -> getData(1, true)).show(0);
                    }
                } else {
                    // 刷新或加载完毕，必须关闭，否则不能刷新或加载更多
                    if (mPage == 1) {
                        // 20 is taken as a full page. A refresh that returns 20 rows leaves
                        // load-more open; one that returns 7 marks the end.
                        if (dataList.size() < 20) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (dataList.size() < 20) {
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishLoadMore();
                        }
                    }

                    // A pull refresh that emptied the list falls back to the empty view; otherwise
                    // the rows stay visible.
                    if (mCommissionListAdapter.getData().size() == 0) {
                        mSlStatusLayout.setHint("暂无数据").setRetryBtnText("刷新").
                                setOnRetryListener(v -> getData(1, true)).show(0);
                    }
                }
                // Cleared only on success, so a failed forced load is tried again on the next
                // activity resume.
                mIsForceRefresh = false;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isShowLoading) {
                    mSlStatusLayout.setHint(errorMsg).setRetryBtnText("重试").
                            setOnRetryListener(v -> getData(1, true)).show(0);
                } else {
                    // 如果传入true表示刷新成功，传入false表示刷新失败
                    if (page == 1) {
                        // Uses the requested page argument rather than mPage, which still holds
                        // the last page that succeeded. Passing false ends the gesture as failed.
                        mSrlRefreshLayout.finishRefresh(false);
                    } else {
                        mSrlRefreshLayout.finishLoadMore(false);
                    }

                    // A failed gesture keeps any rows already shown and only switches to the error
                    // view when the list is empty.
                    if (mCommissionListAdapter.getData().size() <= 0) {
                        mSlStatusLayout.setHint(errorMsg).setRetryBtnText("重试").
                                setOnRetryListener(v -> getData(1, true)).show(0);
                    }
                }
            }
        });
    }
}
