/*
 * Lists waybills that can be picked for a batch application and keeps a running total of the
 * selection. The waybills are fetched with the filters held by the parent CommissionListFragment.
 * getData loads the page held in mPage; callers set mPage first, and a failed load-more steps it
 * back. Row taps and the select-all box change the selection inside CommissionWaybillListAdapter,
 * and each change returns a summary that drives the checkbox and the total line. The apply button
 * passes the adapter's selection to RequestBatchUploadInfoActivity.
 */
package com.weltedor.freight_owner_android.commission.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.commission.activity.RequestBatchUploadInfoActivity;
import com.weltedor.freight_owner_android.commission.adapter.CommissionWaybillListAdapter;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.fragment.CommissionListFragment;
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

/**
 * 运单列表Fragment
 */
public class CommissionWaybillListFragment extends BaseFragment<MainActivity> {

    private StatusLayout mSlStatusLayout;
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvCommissionWaybillList;
    private CheckBox mCbSelectAll;
    private TextView mTvTotalAmount;

    private CommissionWaybillListAdapter mCommissionWaybillListAdapter;
    /**
     * Page to request next, or the page last loaded. Callers set it before getData: load-more
     * moves it forward first, and a failed load-more moves it back.
     */
    private int mPage = 1;

    public static CommissionWaybillListFragment newInstance() {
        return new CommissionWaybillListFragment();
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
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mTvTotalAmount = findViewById(R.id.tv_total_amount);

        // Clicks on the select-all box and the apply button both go to onClick.
        setOnClickListener(R.id.cb_select_all, R.id.btn_start_apply);

        initList();
    }

    @Override
    protected void initData() {
        // The first load goes through the full-screen loading view (isManualRefresh false).
        mPage = 1;
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSlStatusLayout.release();
    }

    /**
     * 刷新列表数据
     */
    public void refreshData() {
        // Public entry for other screens, for example after the parent's filters change; it
        // reloads page 1 with the loading view.
        mPage = 1;
        getData(false);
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
                mPage = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage moves forward before the request; onFailure steps it back, so a retry asks
                // for the same page again.
                mPage += 1;
                getData(true);
            }
        });

        // 给RecyclerView设置布局管理器
        mRvCommissionWaybillList.setLayoutManager(new LinearLayoutManager(getContext()));
        // 给RecyclerView设置适配器
        mRvCommissionWaybillList.setAdapter(mCommissionWaybillListAdapter = new CommissionWaybillListAdapter());
        // Row buttons: one copies the order number to the clipboard, the other opens that order's
        // waybill detail.
        mCommissionWaybillListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListDataBean model = mCommissionWaybillListAdapter.getData().get(position);
            if (view.getId() == R.id.tv_copy_order) {
                ClipboardUtils.copy(getContext(), "订单号", model.getOrderNum());
            } else if (view.getId() == R.id.tv_show_waybill_detail) {
                WaybillDetailActivity.start(getAttachActivity(), model.getOrderId());
            }
        });
        mCommissionWaybillListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Toggles the tapped row inside the adapter. A null summary leaves the total line and
            // the checkbox unchanged.
            CommissionWaybillListAdapter.SelectedItemDataBean dataBean = mCommissionWaybillListAdapter.setSelectedItem(position);
            if (dataBean != null) {
                showTotalInfo(dataBean.getSelectedNum(), dataBean.getAmount());
                mCbSelectAll.setChecked(dataBean.isSelectAll());
            }
        });
    }

    /**
     * 获取运单数据列表
     *
     * @param isManualRefresh 是否是手动刷新
     */
    private void getData(boolean isManualRefresh) {
        // isManualRefresh is true only for pull gestures; other callers get the loading view and,
        // on failure, a full-screen error with retry.
        if (!isManualRefresh) {
            mSlStatusLayout.setHint("").setOnRetryListener(null).show(1);
        }

        // 固定传入11
        GetWaybillListDataRequest request = new GetWaybillListDataRequest(getContext(), mPage, 11,
                ((CommissionListFragment) requireParentFragment()).getWaybillFilterDataBean());
        // The request's filters come from requireParentFragment() cast to CommissionListFragment,
        // so this fragment must be hosted as that fragment's child or building the request throws.
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                // The rows are read from result.orderList of WaybillListDataBean.
                List<OrderListDataBean> orderList = GsonUtils.format(result, WaybillListDataBean.class).getResult().getOrderList();
                if (mPage == 1) {
                    mCommissionWaybillListAdapter.setNewData(orderList);
                    // 重置没有更多数据状态
                    mSrlRefreshLayout.resetNoMoreData();
                } else {
                    mCommissionWaybillListAdapter.addData(orderList);
                }

                if (isManualRefresh) {
                    // 刷新或加载完毕，必须关闭，否则不能刷新或加载更多
                    if (mPage == 1) {
                        // Each request's LIMIT is the page size: a shorter page ends the refresh
                        // or load-more with no more data; a full page leaves load-more open.
                        if (orderList.size() < request.LIMIT) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (orderList.size() < request.LIMIT) {
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishLoadMore();
                        }
                    }

                    // A pull refresh that left the list empty shows the empty view, whose button
                    // resets to page 1 and reloads with the loading view.
                    if (mCommissionWaybillListAdapter.getData().size() == 0) {
                        mSlStatusLayout.setHint("暂无数据").setRetryBtnText("刷新").
                                setOnRetryListener(v -> {
                                    mPage = 1;
                                    getData(false);
                                }).show(0);
                    }
                } else {
                    if (mCommissionWaybillListAdapter.getData().size() > 0) {
                        mSlStatusLayout.hide();
                        // After a loading-view refresh, a short first page closes load-more
                        // straight away.
                        if (orderList.size() < request.LIMIT) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        }
                    } else {
                        mSlStatusLayout.setHint("暂无数据").setRetryBtnText("刷新").
                                setOnRetryListener(v -> {
                                    mPage = 1;
                                    getData(false);
                                }).show(0);
                    }
                }

                // Replacing the rows clears every selection, so the total goes back to 0 orders
                // and 0.00. Appended pages keep the current selection and total.
                if (mPage == 1) {
                    mCommissionWaybillListAdapter.resetSelectedStatus();
                    showTotalInfo(0, "0.00");
                }
                // Unchecked after every success, appended pages included, because newly added rows
                // are not part of the existing selection.
                mCbSelectAll.setChecked(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isManualRefresh) {
                    // 如果传入true表示刷新成功，传入false表示刷新失败
                    if (mPage == 1) {
                        // Passing false ends the header or footer animation as failed; without a
                        // finish call the layout would not allow another refresh or load-more.
                        mSrlRefreshLayout.finishRefresh(false);
                    } else {
                        mSrlRefreshLayout.finishLoadMore(false);
                    }

                    if (mCommissionWaybillListAdapter.getData().size() <= 0) {
                        mSlStatusLayout.setHint(errorMsg).setRetryBtnText("重试").
                                setOnRetryListener(v -> {
                                    mPage = 1;
                                    getData(false);
                                }).show(0);
                    }
                } else {
                    // A failed loading-view request always replaces the screen with the error
                    // view, even if rows were loaded earlier.
                    mSlStatusLayout.setHint(errorMsg).setRetryBtnText("重试").
                            setOnRetryListener(v -> {
                                mPage = 1;
                                getData(false);
                            }).show(0);
                }

                // Undoes the step made in onLoadMore, so mPage names the last page that actually
                // loaded. A page-1 failure leaves it at 1.
                if (mPage > 1) {
                    mPage -= 1;
                }
            }
        });
    }

    /**
     * 显示总计运单信息
     *
     * @param selectedNum 选择运单数量
     * @param amount      选择运单总金额
     */
    private void showTotalInfo(int selectedNum, String amount) {
        // Builds two lines and styles them by offsets. For example, 3 orders and "12.50" give
        // "共3单\n合计: ¥12.50", 14 characters long: [0,3) is grey at 12sp, [8,14) ("¥12.50") takes
        // the accent color, and [9,14) is 22sp, so the currency sign keeps the default size.
        String totalWaybillNum = "共" + selectedNum + "单";
        String totalAmount = "¥" + amount;
        String totalInfo = totalWaybillNum + "\n合计: " + totalAmount;
        SpannableString spannableString = new SpannableString(totalInfo);
        spannableString.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(requireContext(), R.color.c_b1b1b1)),
                0, totalWaybillNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, totalWaybillNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(requireContext(), R.color.c_common_color_one)),
                totalInfo.length() - totalAmount.length(), totalInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(22, true), totalInfo.length() - amount.length(), totalInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotalAmount.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cb_select_all) {
            // By the time onClick runs, the CheckBox has already toggled, so isChecked() is the
            // state the user just asked for.
            boolean isSelected = mCbSelectAll.isChecked();
            CommissionWaybillListAdapter.SelectedItemDataBean dataBean = mCommissionWaybillListAdapter.setSelectedAll(isSelected);
            if (dataBean != null) {
                // The checkbox is reset from the adapter's result, which may differ from the
                // user's toggle; a null result leaves both the checkbox and the total unchanged.
                mCbSelectAll.setChecked(dataBean.isSelectAll());
                showTotalInfo(dataBean.getSelectedNum(), dataBean.getAmount());
            }
        } else if (view.getId() == R.id.btn_start_apply) {
            // Applying needs at least one selected waybill; otherwise only a toast is shown.
            if (mCommissionWaybillListAdapter.getSelectedNum() == 0) {
                ToastUtils.show(1, "请先选择运单");
            } else {
                // Passes the selected items together with the platform id, account type and
                // account type name the adapter derives from the selection, plus the fixed value
                // 1.
                RequestBatchUploadInfoActivity.start(getAttachActivity(), mCommissionWaybillListAdapter.getSelectedItems(),
                        mCommissionWaybillListAdapter.getSelectedPlatformId(), mCommissionWaybillListAdapter.getSelectedAccountType(),
                        mCommissionWaybillListAdapter.getSelectedAccountTypeName(), 1);
            }
        }
    }
}
