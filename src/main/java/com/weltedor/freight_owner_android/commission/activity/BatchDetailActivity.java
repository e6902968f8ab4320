/*
 * Shows the detail page of one commission or earnest batch, choosing the branch by the integer
 * type passed to start (greater than zero for commission, otherwise earnest). initView binds the
 * views and the waybill list adapter, and initCreate then reads the batch id and type from the
 * launch extras. onResume requests the batch each time the page comes to the foreground. The
 * response fills the status icon, batch number, amount text, platform, optional company and apply
 * time, then hands the linked waybills to the adapter. Taps on list items and on the show-all
 * button open other pages with the same batch id.
 */
package com.weltedor.freight_owner_android.commission.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.commission.adapter.BatchCorrelationWaybillListAdapter;
import com.weltedor.freight_owner_android.commission.bean.BatchDetailDataBean;
import com.weltedor.freight_owner_android.commission.bean.EarnestDataBean;
import com.weltedor.freight_owner_android.commission.request.SelectBatchOrderRequest;
import com.weltedor.freight_owner_android.commission.request.SelectCommissionOrderRequest;
import com.weltedor.freight_owner_android.waybill.activity.WaybillDetailActivity;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.CommissionDataBean;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class BatchDetailActivity extends NormalActivity {

    /**
     * Puts the batch id and type into the launch intent under KEY_BATCH_ID and KEY_TYPE, which
     * initCreate reads back; any type above zero selects the commission branch everywhere in this
     * class.
     */
    public static void start(BaseActivity cxt, String batchId, int type) {
        Intent in = new Intent(cxt, BatchDetailActivity.class);
        in.putExtra(KEY_BATCH_ID, batchId);
        in.putExtra(KEY_TYPE, type);
        cxt.startActivity(in);
    }

    private ImageView mIvBatchStatus;
    private TextView mTvBatchStatus;
    private TextView mTvBatchNum;
    private TextView mTvTotalAmount;
    private TextView mTvTotalAmountZeroTips;
    private TextView mTvPlatformName;
    private TextView mTvCompanyName;
    private Group mGrCompanyNameArea;
    private TextView mTvApplyTime;
    private TextView mTvRefusalCause;
    private Group mGrRefusalCauseArea;
    private ShapeTextView mTvShowAllWaybills;
    private BatchCorrelationWaybillListAdapter mAdapter;

    /**
     * These extra keys tie start to initCreate, so both sides must keep using the same constants.
     */
    private static final String KEY_BATCH_ID = "batchId";
    private static final String KEY_TYPE = "type";
    /**
     * 批次id
     */
    private String mBatchId;
    /**
     * 详情类型
     */
    private int mType;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_batch_detail;
    }

    @Override
    protected int titleBarStyle() {
        return 1010;
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Runs before initCreate can use mAdapter, since this is where the adapter is created and
     * attached to the list; the page's own refresh layout is bound here because
     * isUseInternalRefreshLayout returns false.
     */
    @Override
    protected void initView() {
        setPageTitle("");
        SmartRefreshLayout refreshLayout = findViewById(R.id.srl_refresh_layout);
        bindRefreshLayout(refreshLayout);
        mIvBatchStatus = findViewById(R.id.iv_batch_status);
        mTvBatchStatus = findViewById(R.id.tv_batch_status);
        mTvBatchNum = findViewById(R.id.tv_batch_num);
        mTvTotalAmount = findViewById(R.id.tv_total_amount);
        mTvTotalAmountZeroTips = findViewById(R.id.tv_total_amount_zero_tips);
        mTvPlatformName = findViewById(R.id.tv_platform_name);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mGrCompanyNameArea = findViewById(R.id.gr_company_name_area);
        mTvApplyTime = findViewById(R.id.tv_apply_time);
        mTvRefusalCause = findViewById(R.id.tv_refusal_cause);
        mGrRefusalCauseArea = findViewById(R.id.gr_refusal_cause_area);
        mTvShowAllWaybills = findViewById(R.id.tv_show_all_waybills);
        setOnClickListener(R.id.tv_show_all_waybills);
        RecyclerView rvWaybillList = findViewById(R.id.rv_waybill_list);
        rvWaybillList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BatchCorrelationWaybillListAdapter();
        rvWaybillList.setAdapter(mAdapter);
        // position indexes mAdapter.getData() directly, so it is only valid for the list most
        // recently set through setNewData.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListDataBean item = mAdapter.getData().get(position);
                int viewId = view.getId();
                if (viewId == R.id.tv_copy_order) {
                    ClipboardUtils.copy(getContext(), "订单号", item.getOrderNum());
                } else if (viewId == R.id.tv_show_waybill_detail) {
                    // Passes the batch id along with the order id so the waybill detail is opened
                    // in the context of this batch.
                    WaybillDetailActivity.start(getCurrentActivity(), item.getOrderId(), mBatchId);
                }
            }
        });
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mBatchId = getString(KEY_BATCH_ID);
        mAdapter.setType(mType = getInt(KEY_TYPE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent again on every resume, so returning from a waybill or full-list page
        // reloads the batch; the callback runs the whole view-filling below.
        startRequest(response -> {
            // Pattern "0.00" always prints two decimals with DecimalFormat's default HALF_EVEN
            // rounding, e.g. 12.5 becomes "12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            BatchDetailDataBean dataBean = GsonUtils.format(response, BatchDetailDataBean.class);
            if (mType > 0) {
                // 佣金跳转到这里
                CommissionDataBean bean = dataBean.getCommission();
                mTvBatchStatus.setText(bean.getMessageState());
                // Commission apply states 1 and 2 show the waiting icon, 4 shows approved, and
                // every other value falls to the rejected icon.
                switch (bean.getApplyState()) {
                    case 1:
                    case 2:
                        mIvBatchStatus.setImageResource(R.mipmap.ic_ors_wait_for_audit);
                        break;
                    case 4:
                        mIvBatchStatus.setImageResource(R.mipmap.ic_ors_audit_approve);
                        break;
                    default:
                        mIvBatchStatus.setImageResource(R.mipmap.ic_ors_audit_rejection);
                        break;
                }
                mTvBatchNum.setText(bean.getCommissionNum());
                // 金额
                mTvTotalAmount.setText(df.format(bean.getTotalAmount()) + "元");
                mTvTotalAmountZeroTips.setVisibility(View.GONE);
                mTvPlatformName.setText(bean.getPlatformName());
                mGrCompanyNameArea.setVisibility(View.GONE);
                mTvApplyTime.setText(TimeUtils.milliseconds2String(bean.getCreateTime()));
            } else {
                // 保证金跳转到这里
                EarnestDataBean bean = dataBean.getEarnest();
                mTvBatchStatus.setText(bean.getMessageState());
                // Earnest states 1, 2, 4, 5 and 8 all show the waiting icon, 7 shows approved, and
                // any other value shows rejected.
                switch (bean.getEarnestState()) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        mIvBatchStatus.setImageResource(R.mipmap.ic_ors_wait_for_audit);
                        break;
                    case 7:
                        mIvBatchStatus.setImageResource(R.mipmap.ic_ors_audit_approve);
                        break;
                    case 8:
                        mIvBatchStatus.setImageResource(R.mipmap.ic_ors_wait_for_audit);
                        break;
                    default:
                        mIvBatchStatus.setImageResource(R.mipmap.ic_ors_audit_rejection);
                        break;
                }
                mTvBatchNum.setText(bean.getEarnestNum());
                // 金额
                double amount = bean.getTotalAmount();
                String allAmount = df.format(amount);
                int amountPayState = bean.getAmountPayState();
                double depositAmount = bean.getDepositAmount();
                String depositAmountText = df.format(depositAmount);
                int depositPayState = bean.getDepositPayState();
                // An unpaid deposit takes over the amount line: with depositAmount 120.5 and
                // depositPayState 1 the text is "120.50元(定金)" and the total is not shown at all.
                if (depositAmount > 0 && depositPayState != 2) {
                    // 未缴纳定金
                    mTvTotalAmount.setText(depositAmountText + "元(定金)");
                    mTvTotalAmountZeroTips.setVisibility(View.GONE);
                } else {
                    // 文本拼接
                    StringBuilder amountText = new StringBuilder();
                    if (amount > 0) {
                        amountText.append(allAmount).append("元");
                        mTvTotalAmountZeroTips.setVisibility(View.GONE);
                    } else {
                        // A total of zero or less is shown as question marks and the zero-amount
                        // tip becomes visible instead of being hidden.
                        amountText.append("???元");
                        mTvTotalAmountZeroTips.setVisibility(View.VISIBLE);
                    }
                    if (depositAmount > 0) {
                        // 初始定金大于0
                        if (bean.getEarnestState() == 2
                                && amountPayState != 1
                                && amountPayState != 2) {
                            // 未缴纳尾款
                            BigDecimal subtract = new BigDecimal(amount).setScale(2, RoundingMode.HALF_EVEN)
                                    .subtract(new BigDecimal(depositAmount).setScale(2, RoundingMode.HALF_EVEN))
                                    .setScale(2, RoundingMode.HALF_UP);
                            amountText.append("\n").append("(尾款").append(subtract.toPlainString()).append("元未垫付)");
                        } else {
                            amountText.append("\n").append("(包含").append(depositAmountText).append("元定金)");
                        }
                    }
                    mTvTotalAmount.setText(amountText.toString());
                }


                mTvPlatformName.setText(bean.getPlatformName());
                // Only the earnest branch shows the company-name group; the commission branch
                // hides it.
                mGrCompanyNameArea.setVisibility(View.VISIBLE);
                mTvCompanyName.setText(bean.getShortName());
                mTvApplyTime.setText(TimeUtils.milliseconds2String(bean.getCreateTime()));
            }
            List<OrderListDataBean> listDataBeans = dataBean.getData();
            // The show-all button appears only when the batch has more than two waybills, e.g.
            // three entries make it visible and two hide it.
            mTvShowAllWaybills.setVisibility(listDataBeans.size() > 2 ? View.VISIBLE : View.GONE);
            mAdapter.setNewData(listDataBeans);
        });
    }

    /**
     * Chooses the commission or earnest request from mType; both use the page's loading dialog and
     * the same listener, so the callback must handle either response shape through
     * BatchDetailDataBean.
     */
    private void startRequest(OnCompatibleResponseListener listener) {
        if (mType > 0) {
            // 佣金
            NetUtils.getInstance().startRequest(
                    new SelectCommissionOrderRequest(getActivity(), mBatchId),
                    getLoadingDialog(),
                    listener);
        } else {
            // 保证金
            NetUtils.getInstance().startRequest(
                    new SelectBatchOrderRequest(getActivity(), mBatchId),
                    getLoadingDialog(),
                    listener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_show_all_waybills) {
            // Passes both the batch id and the type so the full list page can choose the same
            // branch.
            BatchCorrelationWaybillListActivity.start(getCurrentActivity(), mBatchId, mType);
        }
    }
}
