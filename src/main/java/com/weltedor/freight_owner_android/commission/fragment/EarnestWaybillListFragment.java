/*
 * Lists waybills that can be chosen for a new earnest batch request and lets the user select rows
 * and start that request. Rows are fetched page by page using the filter held by the parent
 * EarnestListFragment. Callers set mPage before each call to getData: refresh resets it to 1,
 * load-more increments it, and onFailure steps it back by one when a later page fails. getData
 * feeds the adapter, the refresh layout and the status layout. Row taps toggle selection in the
 * adapter, whose summary drives the label built by showTotalInfo, and the apply button hands the
 * adapter's current selection to the upload screen.
 */
package com.weltedor.freight_owner_android.commission.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.commission.activity.RequestBatchUploadInfoActivity;
import com.weltedor.freight_owner_android.commission.adapter.EarnestWaybillListAdapter;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.fragment.EarnestListFragment;
import com.weltedor.freight_owner_android.waybill.activity.WaybillDetailActivity;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.freight_owner_android.waybill.bean.WaybillListDataBean;
import com.weltedor.freight_owner_android.waybill.request.GetWaybillListDataRequest;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.layout.StatusLayout;

import java.util.List;

public class EarnestWaybillListFragment extends BaseFragment<MainActivity> {

    /**
     * Page of the request in flight or the last one sent. getData reads it both to build the
     * request and to decide whether the reply replaces or appends rows.
     */
    private int mPage = 1;
    private StatusLayout mSlStatusLayout;
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvCommissionWaybillList;
    private EarnestWaybillListAdapter mEarnestWaybillListAdapter;
    private TextView mTvTotalAmount;

    public static EarnestWaybillListFragment newInstance() {
        return new EarnestWaybillListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_waybill_list;
    }

    @Override
    protected void initView() {
        mSlStatusLayout = findViewById(R.id.sl_status_layout);
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvCommissionWaybillList = findViewById(R.id.rv_commission_waybill_list);
        mTvTotalAmount = findViewById(R.id.tv_total_amount);

        // With the select-all box hidden, rows can only be selected one at a time through item
        // taps.
        findViewById(R.id.cb_select_all).setVisibility(View.GONE);
        // The click is handled in onClick, which refuses to continue while nothing is selected.
        setOnClickListener(R.id.btn_start_apply);

        initList();
    }

    @Override
    protected void initData() {
        // The first load passes false, so it shows the full-screen loading state instead of a pull
        // indicator.
        mPage = 1;
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSlStatusLayout.release();
    }

    /**
     * Reloads page 1 with the full-screen loading state. The filter is read from the parent on
     * every request, so calling this after the parent's filter changes fetches rows for the new
     * filter.
     */
    public void refreshData() {
        mPage = 1;
        getData(false);
    }

    private void initList() {
        mSrlRefreshLayout.setEnableAutoLoadMore(false);
        mSrlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSrlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request and stepped back in onFailure, so a failed
                // load-more asks for the same page again next time.
                ++mPage;
                getData(true);
            }
        });

        mRvCommissionWaybillList.setLayoutManager(new LinearLayoutManager(getContext()));
        mEarnestWaybillListAdapter = new EarnestWaybillListAdapter();
        mRvCommissionWaybillList.setAdapter(mEarnestWaybillListAdapter);
        mEarnestWaybillListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListDataBean orderListDataBean = mEarnestWaybillListAdapter.getData().get(position);
            int viewId = view.getId();
            if (viewId == R.id.tv_copy_order) {
                ClipboardUtils.copy(getContext(), "订单号", orderListDataBean.getOrderNum());
            } else if (viewId == R.id.tv_show_waybill_detail) {
                WaybillDetailActivity.start(getAttachActivity(), orderListDataBean.getOrderId());
            }
        });
        mEarnestWaybillListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter toggles the row and returns the new selected count and amount. A null
            // result leaves the label showing its previous total.
            EarnestWaybillListAdapter.SelectedItemDataBean data = mEarnestWaybillListAdapter.setSelectedItem(position);
            if (data != null) {
                showTotalInfo(data.getSelectedNum(), data.getAmount());
            }
        });
    }

    private void getData(boolean isManualRefresh) {
        if (!isManualRefresh) {
            mSlStatusLayout.setHint("").setOnRetryListener(null).show(1);
        }

        // Requires this fragment to be a child of EarnestListFragment; any other parent fails the
        // cast. 10 is the waybill state asked for; a page holds the request's LIMIT of 20 rows.
        GetWaybillListDataRequest getWaybillListDataRequest = new GetWaybillListDataRequest(getContext(), mPage, 10, ((EarnestListFragment) requireParentFragment()).getWaybillFilterDataBean());
        NetUtils.getInstance().startRequest(getWaybillListDataRequest, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                WaybillListDataBean waybillListDataBean = GsonUtils.format(result, WaybillListDataBean.class);
                List<OrderListDataBean> newData = waybillListDataBean.getResult().getOrderList();
                if (mPage == 1) {
                    mEarnestWaybillListAdapter.setNewData(newData);
                    mSrlRefreshLayout.resetNoMoreData();
                } else {
                    mEarnestWaybillListAdapter.addData(newData);
                }

                if (isManualRefresh) {
                    if (mPage == 1) {
                        // Fewer rows than LIMIT mark the end. For example, 18 rows on page 1 end
                        // paging, while exactly LIMIT rows keep load-more open.
                        if (newData.size() < getWaybillListDataRequest.LIMIT) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (newData.size() < getWaybillListDataRequest.LIMIT) {
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishLoadMore();
                        }
                    }

                    if (mEarnestWaybillListAdapter.getData().size() == 0) {
                        // Each retry resets mPage to 1 first. A load-more may have left it higher,
                        // and getData would otherwise fetch that later page into an empty list.
                        mSlStatusLayout.setHint("暂无数据").setRetryBtnText("刷新").setOnRetryListener(v -> {
                            mPage = 1;
                            getData(false);
                        }).show(0);
                    }
                } else {
                    // A non-manual load is always page 1 here. On success it only has to lift the
                    // full-screen state and, for a short page, close load-more.
                    if (mEarnestWaybillListAdapter.getData().size() > 0) {
                        mSlStatusLayout.hide();

                        if (newData.size() < getWaybillListDataRequest.LIMIT) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        mSlStatusLayout.setHint("暂无数据").setRetryBtnText("刷新").setOnRetryListener(v -> {
                            mPage = 1;
                            getData(false);
                        }).show(0);
                    }
                }

                // A fresh page 1 replaces every row, so the selection and the total are cleared to
                // match; appended pages keep the current selection.
                if (mPage == 1) {
                    mEarnestWaybillListAdapter.resetSelectedStatus();
                    showTotalInfo(0, "0.00");
                }
            }

            @Override
            public void onFailure(int netCode, String msg) {
                if (isManualRefresh) {
                    if (mPage == 1) {
                        mSrlRefreshLayout.finishRefresh(false);
                    } else {
                        mSrlRefreshLayout.finishLoadMore(false);
                    }

                    if (mEarnestWaybillListAdapter.getData().size() <= 0) {
                        mSlStatusLayout.setHint(msg).setRetryBtnText("重试").setOnRetryListener(v -> {
                            mPage = 1;
                            getData(false);
                        }).show(0);
                    }
                } else {
                    // A failed non-manual load always covers the list with the full-screen error,
                    // even if rows were shown before.
                    mSlStatusLayout.setHint(msg).setRetryBtnText("重试").setOnRetryListener(v -> {
                        mPage = 1;
                        getData(false);
                    }).show(0);
                }

                // Undoes the increment from onLoadMore; page 1 is never decremented, so mPage
                // stays at least 1. For example, with page 2 shown, load-more makes it 3 and a
                // failure brings it back to 2.
                if (mPage > 1) {
                    --mPage;
                }
            }
        });
    }

    /**
     * Builds the two-line label "共{num}单" then "合计: ¥{amount}". For num 3 and amount "45.00", the
     * text is 14 characters long. The first 3 characters are grey, the color span covers 8 to 14
     * (from ¥ on), and the 22dp size span covers 9 to 14, so ¥ keeps the default size.
     */
    private void showTotalInfo(int num, String amount) {
        String total = "共" + num + "单";
        String priceTotal = "¥" + amount;
        String str = total + "\n合计: " + priceTotal;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(requireContext(), R.color.c_b1b1b1)), 0, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Passing true makes AbsoluteSizeSpan read the size as density-independent pixels rather
        // than raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(requireContext(), R.color.c_common_color_one)), str.length() - priceTotal.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(22, true), str.length() - amount.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotalAmount.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start_apply) {
            if (mEarnestWaybillListAdapter.getSelectedNum() == 0) {
                ToastUtils.show(1, "请先选择运单");
            } else {
                // Hands the adapter's current selection, with the platform and account details the
                // adapter derives from it, to the upload screen.
                RequestBatchUploadInfoActivity.start(getAttachActivity(), mEarnestWaybillListAdapter.getSelectedItems(), mEarnestWaybillListAdapter.getSelectedPlatformId(), mEarnestWaybillListAdapter.getSelectedAccountType(), mEarnestWaybillListAdapter.getSelectedAccountTypeName(), 0);
            }
        }
    }
}
