package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.adapter.WaybillBatchDetailOrderListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.freight_owner_android.waybill.bean.WaybillBatchDetailDataBean;
import com.weltedor.freight_owner_android.waybill.bean.WaybillListDataBean;
import com.weltedor.freight_owner_android.waybill.request.GetOrderByReconIdRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 运单批次详情页面
 */
public class WaybillBatchDetailActivity extends NormalActivity {

    /**
     * 数据
     */
    private static final String KEY_DATA = "data";

    /**
     * 启动页面
     *
     * @param activity 上下文
     * @param bean     批次数据
     */
    public static void start(BaseActivity activity, WaybillBatchDetailDataBean bean) {
        // The batch bean goes in as a parcelable extra under KEY_DATA, and initCreate reads it
        // back under the same key.
        Intent intent = new Intent(activity, WaybillBatchDetailActivity.class);
        intent.putExtra(KEY_DATA, bean);
        activity.startActivity(intent);
    }

    private TextView mTvBatchNum;
    private TextView mTvReconState;
    private TextView mTvTotalAmount;
    private TextView mTvPlatformName;
    private TextView mTvAccountName;
    private TextView mTvQuantity;
    private TextView mTvOperationTime;
    private TextView mTvReconYardmanTime;
    private Group mGrReconYardmanTimeArea;
    private TextView mTvFinanceTime;
    private Group mGrFinanceTimeArea;
    private TextView mTvRefusalCause;
    private Group mGrRefusalCauseArea;
    private ShapeFrameLayout mLlShowReconVoucher;

    private LinearLayout mLlMultiChoiceControlArea;
    private ShapeTextView mTvStartMultiChoice;
    private ShapeTextView mTvCancelMultiChoice;
    private ShapeTextView mTvCompleteMultiChoice;
    private RecyclerView mRvWaybillList;

    private ShapeLinearLayout mLlBottomBtnArea;
    private ShapeButton mBtnAgree;

    private WaybillBatchDetailOrderListAdapter mAdapter;

    private int mPage = 1;

    private WaybillBatchDetailDataBean mWaybillBatchDetailData;

    @Override
    protected void initView() {
        setPageTitle("批次详情");

        initControl();

        //绑定页面中的刷新控件
        SmartRefreshLayout refreshLayout = findViewById(R.id.srl_refresh_layout);
        // The layout supplies its own refresh control, which is why isUseInternalRefreshLayout
        // returns false. Pull-down is disabled and more orders load only on an explicit pull-up.
        bindRefreshLayout(refreshLayout);
        // 禁用下拉刷新
        setEnableRefresh(false);
        // 上拉加载更多
        setOnLoadMoreListener(layout -> getData(mPage + 1, true));
        // 禁用自动加载更多
        setEnableAutoLoadMore(false);

        mRvWaybillList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WaybillBatchDetailOrderListAdapter();
        mRvWaybillList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListDataBean orderListData = mAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.tv_show_waybill_detail) {
                //查看运单详情
                WaybillDetailActivity.start(getCurrentActivity(), orderListData.getOrderId());
            } else {
                // Calling and copying work only outside selection mode, so taps there don't
                // trigger actions while the user picks orders. The detail link works in both
                // modes.
                if (!mAdapter.isUseSelectedStatus()) {
                    if (id == R.id.iv_contact_driver) {
                        //0/1 表示是否是车队运单
                        if (orderListData.getOrderIsFleet() != 1) {
                            //联系司机
                            CallPhoneUtils.callPhone(getCurrentActivity(), orderListData.getDriverPhone());
                        }
                    } else if (id == R.id.tv_copy_order) {
                        ClipboardUtils.copy(getContext(), "订单号", orderListData.getOrderNum());
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In selection mode a row tap toggles its selection instead of opening the detail
            // page.
            if (mAdapter.isUseSelectedStatus()) {
                mAdapter.setSelectedItem(position);
            } else {
                //查看运单详情
                WaybillDetailActivity.start(getCurrentActivity(), mAdapter.getData().get(position).getOrderId());
            }
        });
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mWaybillBatchDetailData = getParcelable(KEY_DATA);
        // Without batch data, the page shows an error and stops, so getData never runs with a null
        // batch.
        if (mWaybillBatchDetailData == null) {
            showRootTips("参数异常", null);
            return;
        }

        showBatchInfo();

        getData(1, false);
    }

    private void initControl() {
        mTvBatchNum = findViewById(R.id.tv_batch_num);
        mTvReconState = findViewById(R.id.tv_recon_state);
        mTvTotalAmount = findViewById(R.id.tv_total_amount);
        mTvPlatformName = findViewById(R.id.tv_platform_name);
        mTvAccountName = findViewById(R.id.tv_account_name);
        mTvQuantity = findViewById(R.id.tv_quantity);
        mTvOperationTime = findViewById(R.id.tv_operation_time);
        mTvReconYardmanTime = findViewById(R.id.tv_recon_yardman_time);
        mGrReconYardmanTimeArea = findViewById(R.id.gr_recon_yardman_time_area);
        mTvFinanceTime = findViewById(R.id.tv_finance_time);
        mGrFinanceTimeArea = findViewById(R.id.gr_finance_time_area);
        mTvRefusalCause = findViewById(R.id.tv_refusal_cause);
        mGrRefusalCauseArea = findViewById(R.id.gr_refusal_cause_area);
        mLlShowReconVoucher = findViewById(R.id.ll_show_recon_voucher);

        mLlMultiChoiceControlArea = findViewById(R.id.ll_multi_choice_control_area);
        mTvStartMultiChoice = findViewById(R.id.tv_start_multi_choice);
        mTvCancelMultiChoice = findViewById(R.id.tv_cancel_multi_choice);
        mTvCompleteMultiChoice = findViewById(R.id.tv_complete_multi_choice);
        mRvWaybillList = findViewById(R.id.rv_waybill_list);

        mLlBottomBtnArea = findViewById(R.id.ll_bottom_btn_area);
        mBtnAgree = findViewById(R.id.btn_agree);

        setOnClickListener(R.id.ll_show_recon_voucher, R.id.tv_start_multi_choice, R.id.tv_cancel_multi_choice,
                R.id.tv_complete_multi_choice, R.id.btn_agree, R.id.btn_refuse);
    }

    /**
     * 展示批次信息
     */
    private void showBatchInfo() {
        mTvBatchNum.setText(mWaybillBatchDetailData.getReconNum());

        String totalAmountStr = formatPriceStr(mWaybillBatchDetailData.getTotalAmount());
        // The deposit line shows only when the rounded value is above zero, so "0.004" rounds to
        // 0.0 and adds no line.
        double shipperDepositAmount = formatPrice(mWaybillBatchDetailData.getShipperDepositAmount());
        StringBuilder builder = new StringBuilder();
        builder.append(totalAmountStr).append("元");
        if (shipperDepositAmount > 0) {
            builder.append("\n(包含").append(shipperDepositAmount).append("元定金)");
        }
        mTvTotalAmount.setText(builder.toString());

        mTvPlatformName.setText(mWaybillBatchDetailData.getPlatformName());
        mTvAccountName.setText(mWaybillBatchDetailData.getAccountName());

        mTvQuantity.setText(mWaybillBatchDetailData.getQuantity() + "吨");
        mTvOperationTime.setText(TimeUtils.milliseconds2String(mWaybillBatchDetailData.getOperationTime()));
        mTvReconYardmanTime.setText(TimeUtils.milliseconds2String(mWaybillBatchDetailData.getReconYardmanTime()));
        mTvFinanceTime.setText(TimeUtils.milliseconds2String(mWaybillBatchDetailData.getFinanceTime()));

        showReconState();
    }

    /**
     * 展示对账状态
     */
    private void showReconState() {
        //1:对账中 2:待审核 3:已完成 4:审核拒绝
        switch (mWaybillBatchDetailData.getReconState()) {
            case 1:
                mTvReconState.setText("对账中");
                mTvReconState.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_two));
                mGrReconYardmanTimeArea.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvReconState.setText("待审核");
                mTvReconState.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_two));
                mGrReconYardmanTimeArea.setVisibility(View.VISIBLE);

                mLlMultiChoiceControlArea.setVisibility(View.GONE);
                mLlBottomBtnArea.setVisibility(View.GONE);
                break;
            case 3:
                mTvReconState.setText("已完成");
                mTvReconState.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_three));

                mGrReconYardmanTimeArea.setVisibility(View.VISIBLE);
                mGrFinanceTimeArea.setVisibility(View.VISIBLE);

                mLlMultiChoiceControlArea.setVisibility(View.GONE);
                mLlBottomBtnArea.setVisibility(View.GONE);

                // The voucher area appears only for completed batches that have a voucher path.
                if (!DataUtils.isNullString(mWaybillBatchDetailData.getReconVoucher())) {
                    //存在对账凭证才显示凭证查看区域
                    mLlShowReconVoucher.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                mTvReconState.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_one));

                mGrReconYardmanTimeArea.setVisibility(View.VISIBLE);

                mLlMultiChoiceControlArea.setVisibility(View.GONE);
                mLlBottomBtnArea.setVisibility(View.GONE);

                //最后由谁拒绝的
                if (DataUtils.isNullString(mWaybillBatchDetailData.getFinanceName())) {
                    //货主拒绝
                    mTvReconState.setText("货主已拒绝");
                } else {
                    mTvReconState.setText("审核被拒绝");
                    mGrFinanceTimeArea.setVisibility(View.VISIBLE);
                }

                mTvRefusalCause.setText(mWaybillBatchDetailData.getRefuseMsg());
                mGrRefusalCauseArea.setVisibility(View.VISIBLE);
                break;
            // Any state outside 1 to 4 is shown as awaiting reconciliation and leaves all areas as
            // laid out.
            default:
                mTvReconState.setText("待对账");
                mTvReconState.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_two));
                break;
        }
    }

    /**
     * 请求数据
     *
     * @param page     页数
     * @param loadMore 是否加载更多
     */
    public void getData(final int page, final boolean loadMore) {
        // The page is stored before the request so callbacks can tell first-page results from
        // appended pages. onFailure steps it back so a failed load-more asks for the same page
        // again. For example, page 3 fails, mPage returns to 2, and the next pull asks for 3.
        mPage = page;

        if (!loadMore) {
            //不是加载更多才显示 loading 提示
            showRootLoading();
        }

        final GetOrderByReconIdRequest request = new GetOrderByReconIdRequest(getActivity(), mWaybillBatchDetailData.getId(), mPage);
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                WaybillListDataBean.ResultBean waybillListData = GsonUtils.format(result, WaybillListDataBean.class).getResult();
                // The agree button follows canPay from the latest response, so every page load can
                // enable or disable it.
                mBtnAgree.setEnabled("1".equals(waybillListData.getCanPay()));

                List<OrderListDataBean> orderList = waybillListData.getOrderList();
                // A first-page load replaces the list, so any selection mode is ended and its
                // buttons reset, since selected positions would point into the old list.
                if (mPage == 1) {
                    mAdapter.setNewData(orderList);
                    resetNoMoreData();
                    if (mAdapter.isUseSelectedStatus()) {
                        mTvStartMultiChoice.setVisibility(View.VISIBLE);
                        mTvCancelMultiChoice.setVisibility(View.GONE);
                        mTvCompleteMultiChoice.setVisibility(View.GONE);

                        mAdapter.setUseSelectedStatus(false);
                    }
                } else {
                    mAdapter.addData(orderList);
                }
                if (loadMore) {
                    if (mPage == 1) {
                        // 20 is the page size. A shorter page means the server has nothing
                        // further, so load-more is closed.
                        if (orderList.size() < 20) {
                            //如果返回的数据数量小于默认请求数据数，则人为是无更多数据
                            finishRefreshWithNoMoreData();
                        } else {
                            finishRefreshSuccess();
                        }
                    } else {
                        if (orderList.size() < 20) {
                            //如果返回的数据数量小于默认请求数据数，则人为是无更多数据
                            finishLoadMoreWithNoMoreData();
                        } else {
                            finishLoadMoreSuccess();
                        }
                    }
                } else {
                    showRootComplete();
                    if (orderList.size() < 20) {
                        //如果返回的数据数量小于默认请求数据数，则人为是无更多数据
                        finishRefreshWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                if (loadMore) {
                    if (mPage == 1) {
                        finishRefreshFailure();
                    } else {
                        finishLoadMoreFailure();
                    }
                } else {
                    showRootTips(errorMsg, (layout) -> getData(1, false));
                }

                // Page 1 is never decremented, so the counter stays at 1 or above.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    /**
     * The price string must be numeric, or the BigDecimal constructor throws. It rounds to two
     * decimals half-up, so "12.345" becomes 12.35 and "12.344" becomes 12.34.
     */
    private double formatPrice(String price) {
        BigDecimal bigDecimal = new BigDecimal(price).setScale(2, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * This always gives two decimals, so "5" shows as "5.00". The deposit uses formatPrice
     * directly and can show as "3.5".
     */
    private String formatPriceStr(String price) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(formatPrice(price));
    }

    @Override
    public void updateData(RefreshDataEvent event) {
        // Event 1021 carries the result of agreeing to or refusing this batch. Only result 3 keeps
        // the page open.
        if (event.getEventType() == 1021) {
            //同意或者拒绝批次
            int reconState = (int) event.getObj();
            if (reconState == 3) {
                // Result 3 moves the local copy back to state 1 with the current time as the
                // reconciliation time, then redraws and reloads the first page of orders.
                mWaybillBatchDetailData.setReconState(1);
                mWaybillBatchDetailData.setReconYardmanTime(TimeUtils.getCurTimeMills());
                //修改本地数据的状态为对账中并刷新展示
                showBatchInfo();

                getData(1, false);
            } else {
                //其他结果直接关闭页面
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_show_recon_voucher) {
            //查看对账凭证
            ShowReconVoucherActivity.start(getCurrentActivity(), "https://files.example/" + mWaybillBatchDetailData.getReconVoucher());
        } else if (id == R.id.tv_start_multi_choice) {
            //开始多选
            mTvStartMultiChoice.setVisibility(View.GONE);
            mTvCancelMultiChoice.setVisibility(View.VISIBLE);
            mTvCompleteMultiChoice.setVisibility(View.VISIBLE);

            mAdapter.setUseSelectedStatus(true);
        } else if (id == R.id.tv_cancel_multi_choice) {
            //取消多选
            mTvStartMultiChoice.setVisibility(View.VISIBLE);
            mTvCancelMultiChoice.setVisibility(View.GONE);
            mTvCompleteMultiChoice.setVisibility(View.GONE);

            mAdapter.setUseSelectedStatus(false);
        } else if (id == R.id.tv_complete_multi_choice) {
            //完成多选
            if (mAdapter.getSelectedNum() <= 0) {
                ToastUtils.show(1, "请先选择运单");
                return;
            }

            CompanyAffixOfficialActivity.start(getCurrentActivity(), mWaybillBatchDetailData, false,
                    mAdapter.getSelectedItems().getOrderIds());
        } else if (id == R.id.btn_agree) {
            //同意对账
            CompanyAffixOfficialActivity.start(getCurrentActivity(), mWaybillBatchDetailData);
        } else if (id == R.id.btn_refuse) {
            //拒绝对账
            CompanyAffixOfficialActivity.start(getCurrentActivity(), mWaybillBatchDetailData, true, null);
        }
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_waybill_batch_detail;
    }
}
