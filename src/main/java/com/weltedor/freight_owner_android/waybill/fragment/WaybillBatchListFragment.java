/*
 * Shows a paged list of reconciliation batches fetched with the filter held by the parent
 * WaybillFragment. Resume callbacks go through checkFilterData, which allows a page-1 reload only
 * on the first fragment resume, while a force flag is pending, or after the filter's batch number
 * changes. Pull-to-refresh and load-more call getData directly. getData's success handler replaces
 * or appends adapter rows according to the page the server reports, toggles the empty tip and
 * closes the layout's refresh or load-more state. Tapping a row opens its detail screen unless the
 * batch state is 4, and a copy button puts the batch number on the clipboard.
 */
package com.weltedor.freight_owner_android.waybill.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.fragment.WaybillFragment;
import com.weltedor.freight_owner_android.waybill.activity.WaybillBatchDetailActivity;
import com.weltedor.freight_owner_android.waybill.adapter.WaybillBatchListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.WaybillBatchDetailDataBean;
import com.weltedor.freight_owner_android.waybill.bean.WaybillBatchListDataBean;
import com.weltedor.freight_owner_android.waybill.request.GetWaybillBatchListDataRequest;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.List;

public class WaybillBatchListFragment extends BaseFragment<MainActivity> {

    private static final String KEY_STATE = "state";
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvWaybillBatchList;
    private WaybillBatchListAdapter mWaybillBatchListAdapter;
    private DrawableTextView mDtvNoDataTip;
    private int mState;
    /**
     * Page number the server last reported; load-more asks for the page after it.
     */
    private int mPage = 1;
    /**
     * Starts true so the first activity resume loads. It is cleared only by a successful load and
     * set again by setForceRefresh or by a changed batch number.
     */
    private boolean mIsForceRefresh = true;
    /**
     * Batch number recorded by checkFilterData, used as the baseline for spotting a filter change.
     */
    private String mBatchNum;

    public static WaybillBatchListFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt(KEY_STATE, 0);
        WaybillBatchListFragment fragment = new WaybillBatchListFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill_batch_list;
    }

    @Override
    protected void initView() {
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvWaybillBatchList = findViewById(R.id.rv_waybill_batch_list);
        mDtvNoDataTip = findViewById(R.id.dtv_no_data_tip);
        initList();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResume() {
        // The force flag is passed as isFirst, so while it is set the batch number is simply
        // recorded and a reload always happens.
        if (checkFilterData(mIsForceRefresh)) {
            getData(1, false);
        }
    }

    @Override
    protected void onFragmentResume(boolean firstResume) {
        // The first fragment resume always loads; later resumes reload only if the batch number
        // changed or a forced refresh is still pending.
        if (checkFilterData(firstResume)) {
            getData(1, false);
        }
    }

    public void setForceRefresh(boolean forceRefresh) {
        mIsForceRefresh = forceRefresh;
    }

    /**
     * isRefresh is true only for pull and load-more gestures, whose layout state must be finished
     * here; resume-triggered loads pass false. The parent must be a WaybillFragment or the cast
     * throws ClassCastException.
     */
    public void getData(int page, boolean isRefresh) {
        //查询对账批次
        NetUtils.getInstance().startRequest(new GetWaybillBatchListDataRequest(getContext(), page, ((WaybillFragment) requireParentFragment()).getWaybillFilterDataBean()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                WaybillBatchListDataBean waybillBatchListDataBean = GsonUtils.format(data, WaybillBatchListDataBean.class);
                WaybillBatchListDataBean.DataBean dataBean = waybillBatchListDataBean.getData();

                // The server's current page, not the requested one, decides whether rows are
                // replaced or appended.
                mPage = dataBean.getCurrent();
                //分页的总条数
                int totalNum = dataBean.getTotal();

                //对账批次列表
                List<WaybillBatchDetailDataBean> waybillBatchDetailDataBeanList = dataBean.getRecords();

                // Page 1 replaces the list and clears any earlier no-more-data state so load-more
                // works again.
                if (mPage == 1) {
                    mWaybillBatchListAdapter.setNewData(waybillBatchDetailDataBeanList);
                    mSrlRefreshLayout.resetNoMoreData();
                } else {
                    mWaybillBatchListAdapter.addData(waybillBatchDetailDataBeanList);
                }

                // Counts every row loaded across pages, which is compared with the server total.
                // Example: with a total of 25 and ten rows per page, the count reaches 25 after
                // page 3, so load-more is closed with no more data.
                int waybillBatchDetailDataBeanListSize = mWaybillBatchListAdapter.getData().size();

                if (waybillBatchDetailDataBeanListSize > 0) {
                    mRvWaybillBatchList.setVisibility(View.VISIBLE);
                    mDtvNoDataTip.setVisibility(View.GONE);
                } else {
                    mRvWaybillBatchList.setVisibility(View.GONE);
                    mDtvNoDataTip.setVisibility(View.VISIBLE);
                }

                //手动刷新或加载更多
                if (isRefresh) {
                    if (mPage == 1) {
                        if (waybillBatchDetailDataBeanListSize >= totalNum) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (waybillBatchDetailDataBeanListSize >= totalNum) {
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // Silent loads have no running animation to finish, so only the no-more-data
                    // state is applied.
                    if (waybillBatchDetailDataBeanListSize >= totalNum) {
                        mSrlRefreshLayout.finishRefreshWithNoMoreData();
                    }
                }

                // Because the flag is reset only here, a failed load leaves it set and the next
                // activity resume tries again.
                mIsForceRefresh = false;
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the rows already shown are kept; the empty tip appears only if
                // nothing has been loaded.
                if (mWaybillBatchListAdapter.getData().size() <= 0) {
                    mRvWaybillBatchList.setVisibility(View.GONE);
                    mDtvNoDataTip.setVisibility(View.VISIBLE);
                }

                //手动刷新或加载更多
                if (isRefresh) {
                    // The requested page is used here because the failure carries no page from the
                    // server; false marks the gesture as failed.
                    if (page == 1) {
                        mSrlRefreshLayout.finishRefresh(false);
                    } else {
                        mSrlRefreshLayout.finishLoadMore(false);
                    }
                }
            }

        });
    }

    private void initList() {
        // Load-more then happens only through an explicit upward pull, and only when the rows
        // overflow the screen.
        mSrlRefreshLayout.setEnableAutoLoadMore(false);
        mSrlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSrlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one the server confirmed, so a failed load-more
                // repeats the same page.
                getData(mPage + 1, true);
            }
        });
        mRvWaybillBatchList.setLayoutManager(new LinearLayoutManager(getContext()));
        mWaybillBatchListAdapter = new WaybillBatchListAdapter();
        mRvWaybillBatchList.setAdapter(mWaybillBatchListAdapter);

        mWaybillBatchListAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            WaybillBatchDetailDataBean waybillBatchDetailDataBean = mWaybillBatchListAdapter.getData().get(position);

            int viewId = view.getId();
            // Batches in state 4 are refused with a toast, the same rule the whole-row click
            // applies.
            if (viewId == R.id.tv_show_waybill_batch_detail) {
                //已拒绝的对账批次不能查看详情
                if (waybillBatchDetailDataBean.getReconState() == 4) {
                    ToastUtils.show(0, "该对账批次已拒绝，无法查看详情");
                } else {
                    //跳转详情
                    WaybillBatchDetailActivity.start(getAttachActivity(), waybillBatchDetailDataBean);
                }
            } else if (viewId == R.id.tv_copy_batch_num) {
                //复制批次号
                ClipboardUtils.copy(getContext(), "批次号", waybillBatchDetailDataBean.getReconNum());
            }
        });

        // Tapping anywhere on a row follows the same state-4 rule as the detail button.
        mWaybillBatchListAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            WaybillBatchDetailDataBean waybillBatchDetailDataBean = mWaybillBatchListAdapter.getData().get(position);
            if (waybillBatchDetailDataBean.getReconState() == 4) {
                ToastUtils.show(0, "该对账批次已拒绝，无法查看详情");
            } else {
                //跳转详情
                WaybillBatchDetailActivity.start(getAttachActivity(), waybillBatchDetailDataBean);
            }
        });
    }

    /**
     * 校验筛选条件是否有变化
     */
    private boolean checkFilterData(boolean isFirst) {
        // Reads the parent's current filter on every call, so changes made there are seen on the
        // next resume.
        String batchNum = ((WaybillFragment) requireParentFragment()).getWaybillFilterDataBean().getBatchNum();
        // On a first check the batch number is stored as the baseline and a load is always
        // reported.
        if (isFirst) {
            mBatchNum = batchNum;
            return true;
        }

        // A changed batch number sets the force flag, which stays set until a load succeeds.
        if (!mBatchNum.equals(batchNum)) {
            mIsForceRefresh = true;
            mBatchNum = batchNum;
        }

        return mIsForceRefresh;
    }

}
