/*
 * Shows the current user's suggestions one page at a time, filtered by a handle state that arrives
 * in the fragment arguments. initView finds the views and wires the adapter and the refresh
 * listeners. initData then reads the state, passes it to the adapter and loads page 1.
 * Pull-to-refresh and load-more call getData with the manual flag. The page number the server
 * returns decides whether rows replace or extend the list, and comparing the row count to the
 * request's LIMIT decides whether more can be loaded.
 */
package com.weltedor.freight_owner_android.other.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.other.activity.OpinionsAndSuggestionsActivity;
import com.weltedor.freight_owner_android.other.activity.SubmitSuggestionsActivity;
import com.weltedor.freight_owner_android.other.request.GetMyProposalRequest;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.tools.adapter.MyProposalListAdapter;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.MyProposalListDataBean;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.widget.layout.StatusLayout;

import java.util.List;

/**
 * 类描述：    我的意见建议列表的碎片
 */
public class OpinionsAndSuggestionsListFragment extends BaseFragment<OpinionsAndSuggestionsActivity> {
    private StatusLayout mSlStatusLayout;
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvSuggestionsList;
    private MyProposalListAdapter mMyProposalListAdapter;

    /**
     * 传参用的键
     */
    private static final String KEY_HANDLE_STATE = "handleState";

    /**
     * Set from the page the server reports, not from the page requested; load-more asks for this
     * value plus one.
     */
    private int mCurrentPage = 1;

    /**
     * getData sends it with every request, so it must be read from the arguments before the first
     * load.
     */
    private int mHandleState;

    /**
     * The state goes into the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static OpinionsAndSuggestionsListFragment newInstance(int handleState) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_HANDLE_STATE, handleState);
        OpinionsAndSuggestionsListFragment fragment = new OpinionsAndSuggestionsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_opinions_and_suggestions_list;
    }

    @Override
    protected void initView() {
        mSlStatusLayout = findViewById(R.id.sl_status_layout);
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvSuggestionsList = findViewById(R.id.rv_suggestions_list);
        initList();
    }

    @Override
    protected void initData() {
        mHandleState = getInt(KEY_HANDLE_STATE);
        // Uses the adapter created in initList, so initView must already have run.
        mMyProposalListAdapter.setHandleState(mHandleState);
        getData(1, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSlStatusLayout.release();
    }

    // 初始化列表数据
    private void initList() {
        mRvSuggestionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mMyProposalListAdapter = new MyProposalListAdapter(getAttachActivity(),
                new GetOssTokenRequest(getAttachActivity()), "release");
        mRvSuggestionsList.setAdapter(mMyProposalListAdapter);
        // Only taps on the modify icon are handled; they open the editor with the tapped item's
        // id, content and picture list.
        mMyProposalListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyProposalListDataBean.DataBean dataBean = mMyProposalListAdapter.getData().get(position);
            if (view.getId() == R.id.iv_modify_proposal) {
                SubmitSuggestionsActivity.start(getAttachActivity(), dataBean.getId(),
                        dataBean.getProposalContent(), dataBean.getProposalPicList());
            }
        });

        // Load-more runs only when the user pulls up, and never while the list is shorter than the
        // screen.
        mSrlRefreshLayout.setEnableAutoLoadMore(false);
        mSrlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSrlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mCurrentPage + 1, true);
            }
        });
    }

    /**
     * 获取意见建议列表
     */
    public void getData(int pageNum, boolean isManualRefresh) {
        // Only automatic loads put the status layout over the list; manual loads rely on the
        // refresh header or footer instead.
        if (!isManualRefresh) {
            mSlStatusLayout.resetRetryBtn().setHint("").show(1);
        }

        GetMyProposalRequest getMyProposalRequest = new GetMyProposalRequest(getAttachActivity(), mHandleState, pageNum);

        NetUtils.getInstance().startRequest(getMyProposalRequest, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                MyProposalListDataBean dataBean = GsonUtils.format(response, MyProposalListDataBean.class);
                // A load-more request for page 3 that the server answers as page 1 is treated as a
                // fresh list.
                mCurrentPage = dataBean.getCurrent();
                List<MyProposalListDataBean.DataBean> dataBeans = dataBean.getData();

                // 刷新数据还是加载数据
                if (mCurrentPage == 1) {
                    mMyProposalListAdapter.setNewData(dataBeans);
                    mSrlRefreshLayout.resetNoMoreData();
                } else {
                    mMyProposalListAdapter.addData(dataBeans);
                }

                // 设置状态布局是否显示
                if (mMyProposalListAdapter.getData().size() > 0) {
                    mSlStatusLayout.hide();
                } else {
                    mSlStatusLayout.setHint("暂无提交记录").setRetryBtnText("重新加载").setOnRetryListener(layout -> {
                        getData(1, false);
                    }).show(0);
                }

                // 设置刷新控件刷新状态
                if (isManualRefresh) {
                    if (mCurrentPage == 1) {
                        // A short page marks the end. With LIMIT 20, a first page of 12 rows ends
                        // the refresh with no more data. A full page of 20 still allows one more
                        // load-more, which may return zero rows and then marks the end.
                        if (dataBeans.size() < getMyProposalRequest.LIMIT) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (dataBeans.size() < getMyProposalRequest.LIMIT) {
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // Automatic loads here always ask for page 1, so only the first-page end check
                    // is needed.
                    if (dataBeans.size() < getMyProposalRequest.LIMIT) {
                        mSrlRefreshLayout.finishRefreshWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The error screen replaces the list only when nothing is shown; rows that are
                // already loaded stay visible.
                if (mMyProposalListAdapter.getData().size() <= 0) {
                    mSlStatusLayout.setHint(msg).setRetryBtnText("重试").setOnRetryListener(layout -> {
                        getData(1, false);
                    }).show(0);
                }

                if (isManualRefresh) {
                    // No server page exists on failure, so the requested pageNum decides which
                    // indicator to stop.
                    if (pageNum == 1) {
                        mSrlRefreshLayout.finishRefresh(false);
                    } else {
                        mSrlRefreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }
}
