/*
 * Shows a paged list of earnest batches for the state passed at creation, fetched from the server
 * 20 rows at a time. getData is the single loader: first display, activity resume while a forced
 * refresh is pending, pull-to-refresh, load-more and every retry all go through it. Its callbacks
 * keep the adapter, the refresh layout and the full-screen status layout in step. Row taps open
 * the batch detail, copy the batch number or open the payment dialog, and that dialog reports back
 * through brokerPaymentResultStatus so the paid row is updated in place.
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
import com.weltedor.freight_owner_android.commission.adapter.EarnestListAdapter;
import com.weltedor.freight_owner_android.commission.bean.EarnestDataBean;
import com.weltedor.freight_owner_android.commission.bean.EarnestListDataBean;
import com.weltedor.freight_owner_android.commission.callback.BrokerPaymentResultCallBack;
import com.weltedor.freight_owner_android.commission.dialog.BrokerPaymentDialog;
import com.weltedor.freight_owner_android.commission.request.EarnestListRequest;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.layout.StatusLayout;

import java.util.List;

public class EarnestBatchListFragment extends BaseFragment<MainActivity> implements BrokerPaymentResultCallBack {

    /**
     * Holds the page the server last reported as current, not the page last asked for. Load-more
     * asks for mPage + 1, and a failed request leaves mPage unchanged, so the same page is asked
     * for again next time.
     */
    private int mPage = 1;
    private StatusLayout mSlStatusLayout;
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvCommissionBatchList;
    private EarnestListAdapter mEarnestListAdapter;
    private BrokerPaymentDialog mBrokerPaymentDialog;
    /**
     * Starts true so the first activity resume loads with the full-screen animation. Any
     * successful load clears it, and setForceRefresh lets other code arm a reload for the next
     * resume. A failed load leaves it set, so the next resume tries again.
     */
    private boolean mIsForceRefresh = true;
    /**
     * Passed unchanged to every list request as the batch state filter; it is kept in the
     * arguments, so a fragment that the system recreates sends the same one.
     */
    private static final String KEY_STATE = "state";

    /**
     * The system needs a public no-argument constructor to recreate the fragment; the state then
     * comes back from the saved arguments.
     */
    public EarnestBatchListFragment() {
    }

    public EarnestBatchListFragment(int state) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATE, state);
        setArguments(args);
    }

    public static EarnestBatchListFragment newInstance(int state) {
        return new EarnestBatchListFragment(state);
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

        // The dialog reports each payment outcome back to this fragment through
        // brokerPaymentResultStatus.
        mBrokerPaymentDialog = new BrokerPaymentDialog(requireContext(), getLoadingDialog(), this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResume() {
        if (mIsForceRefresh) {
            getData(1, true);
        }
    }

    @Override
    protected void onFragmentResume(boolean first) {
        // Loads page 1 only on the fragment's first resume; after that, reloads come from
        // onActivityResume while mIsForceRefresh is set.
        if (first) {
            getData(1, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSlStatusLayout.release();
    }

    public void setForceRefresh(boolean forceRefresh) {
        mIsForceRefresh = forceRefresh;
    }

    private void initList() {
        // With both switches off, load-more starts only from the user's pull gesture, and never
        // while the rows don't fill the screen.
        mSrlRefreshLayout.setEnableAutoLoadMore(false);
        mSrlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSrlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull gestures pass false, so the callbacks finish the refresh layout's own
                // header or footer instead of touching the full-screen loading state.
                getData(1, false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1, false);
            }
        });

        mRvCommissionBatchList.setLayoutManager(new LinearLayoutManager(getContext()));
        mEarnestListAdapter = new EarnestListAdapter();
        mRvCommissionBatchList.setAdapter(mEarnestListAdapter);
        mEarnestListAdapter.setOnItemClickListener((adapter, view, position) -> {
            BatchDetailActivity.start(getAttachActivity(), mEarnestListAdapter.getData().get(position).getEarnestId(), 0);
        });
        mEarnestListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EarnestDataBean earnestDataBean = mEarnestListAdapter.getData().get(position);
            int viewId = view.getId();
            if (viewId == R.id.tv_copy_batch_num) {
                ClipboardUtils.copy(getContext(), "批次号", earnestDataBean.getEarnestNum());
            } else if (viewId == R.id.btn_payment_of_freight) {
                // The adapter must have stored an Integer in the button's tag. A missing tag fails
                // the unboxing with a NullPointerException, and a tag of another type throws a
                // ClassCastException.
                int payId = (int) view.getTag();
                // The position and payId pass through the dialog and return unchanged to
                // brokerPaymentResultStatus.
                mBrokerPaymentDialog.showDialog(earnestDataBean, position, payId);
            } else if (viewId == R.id.iv_total_amount_zero_help) {
                ToastUtils.show(0, "当前批次包含定金，平台审核完成后将会看到最终申请金额");
            }
        });
    }

    private void getData(int page, boolean isShowLoadingAnimation) {
        if (isShowLoadingAnimation) {
            mSlStatusLayout.setHint("").setOnRetryListener(null).show(1);
        }

        EarnestListRequest earnestListRequest = new EarnestListRequest(getLifecycleActivity(), getInt(KEY_STATE), page);
        NetUtils.getInstance().startRequest(earnestListRequest, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                EarnestListDataBean earnestListDataBean = GsonUtils.format(result, EarnestListDataBean.class);
                mPage = earnestListDataBean.getCurrent();
                List<EarnestDataBean> earnestListData = earnestListDataBean.getData();
                // Branches on the page the server returns, not the one requested. Page 1 replaces
                // the rows and clears any earlier no-more-data state; any other page is appended.
                if (mPage == 1) {
                    mEarnestListAdapter.setNewData(earnestListData);
                    mSrlRefreshLayout.resetNoMoreData();
                } else {
                    mEarnestListAdapter.addData(earnestListData);
                }

                // 20 is the page size of the request
                if (isShowLoadingAnimation) {
                    if (mEarnestListAdapter.getData().size() > 0) {
                        mSlStatusLayout.hide();

                        // A short page marks the end of the list. For example, 13 rows on page 1
                        // switch the footer to no-more-data, while exactly 20 rows leave load-more
                        // open.
                        if (earnestListData.size() < 20) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        mSlStatusLayout.setHint("暂无数据").setRetryBtnText("刷新").setOnRetryListener(v -> getData(1, true)).show(0);
                    }
                } else {
                    // A pull gesture's header or footer must be finished on every reply, or it
                    // keeps spinning. Which one to finish is chosen by the returned page.
                    if (mPage == 1) {
                        if (earnestListData.size() < 20) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (earnestListData.size() < 20) {
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishLoadMore();
                        }
                    }

                    // If the list is empty after a pull, the full-screen empty hint appears, and
                    // its refresh button reloads page 1 with the animation.
                    if (mEarnestListAdapter.getData().size() == 0) {
                        mSlStatusLayout.setHint("暂无数据").setRetryBtnText("刷新").setOnRetryListener(v -> getData(1, true)).show(0);
                    }
                }

                mIsForceRefresh = false;
            }

            @Override
            public void onFailure(int netCode, String msg) {
                if (isShowLoadingAnimation) {
                    mSlStatusLayout.setHint(msg).setRetryBtnText("重试").setOnRetryListener(v -> getData(1, true)).show(0);
                } else {
                    // There is no reply to read here, so the requested page decides whether the
                    // header or the footer is failed. mPage keeps the last good page.
                    if (page == 1) {
                        mSrlRefreshLayout.finishRefresh(false);
                    } else {
                        mSrlRefreshLayout.finishLoadMore(false);
                    }

                    // Rows already on screen stay visible; only an empty list is replaced by the
                    // full-screen error and its retry button.
                    if (mEarnestListAdapter.getData().size() <= 0) {
                        mSlStatusLayout.setHint(msg).setRetryBtnText("重试").setOnRetryListener(v -> getData(1, true)).show(0);
                    }
                }
            }
        });
    }

    @Override
    public void brokerPaymentResultStatus(int dataPosition, int payId, boolean isOk) {
        // Only a successful payment changes the row; a failed one leaves the adapter as it was.
        if (isOk) {
            mEarnestListAdapter.updateEarnestListPayState(dataPosition, payId, 1);
        }
    }
}
