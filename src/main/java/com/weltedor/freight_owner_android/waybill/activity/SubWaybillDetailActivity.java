/*
 * Shows the split sub-orders of one order, loaded by SplitOrderDetailsRequest for the id passed
 * through start, and lets each row's load and unload amounts be edited in
 * ModifySubWaybillOrderInfoDialog. getData stores isManyTime, isAuto and the unit from the
 * response before filling the adapter. The row click handler reads these same fields to decide
 * which amounts are editable and how they are labelled, so it relies on a completed load.
 * Pull-to-refresh reloads the same order, and a failed first load offers a retry through the root
 * tips view.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.adapter.SubWaybillReceiptListAdapter;
import com.weltedor.freight_owner_android.waybill.request.SplitOrderDetailsRequest;
import com.weltedor.freight_owner_android.waybill.request.SubWaybillModifyUnloadAmountRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.OrderSplitListBean;
import com.weltedor.tools.bean.SplitOrderDetailsDataBean;
import com.weltedor.tools.dialog.ModifySubWaybillOrderInfoDialog;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.request.IRequest;

public class SubWaybillDetailActivity extends NormalActivity {


    SubWaybillReceiptListAdapter mSubWaybillReceiptListAdapter;
    private String mOrderId;
    /**
     * Set from the response when its isManyTime value is above zero; read when the edit dialog is
     * set up and sent with the modify request.
     */
    boolean isManyTime;
    private static final String KEY_ORDER_ID = "orderId";
    /**
     * Unit from the response, shown in the edit dialog.
     */
    private String mUnit;
    /**
     * True when the response's isAuto value is 0. It picks the unload label and, for many-time
     * orders, the load flag.
     */
    private boolean isAuto;


    /**
     * Opens the screen for one order; initCreate reads the id back under KEY_ORDER_ID.
     */
    public static void start(BaseActivity activity, String orderId){
        Intent intent = new Intent(activity,SubWaybillDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID,orderId);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_sub_waybill_detail;
    }

    @Override
    protected void initView() {
        setPageTitle("分单明细");
        RecyclerView rvSubWaybillDetailList = findViewById(R.id.rv_sub_waybill_detail_list);
        rvSubWaybillDetailList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSubWaybillReceiptListAdapter = new SubWaybillReceiptListAdapter(getCurrentActivity());
        rvSubWaybillDetailList.setAdapter(mSubWaybillReceiptListAdapter);
        mSubWaybillReceiptListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId()==R.id.btn_modify_current_order_info){
                OrderSplitListBean orderSplitListBean= mSubWaybillReceiptListAdapter.getData().get(position);
                // Only the first row may change its load amount unless the order is many-time, in
                // which case every row may. For example, position 2 of an order that is not
                // many-time gets false. For many-time orders the load flag follows isAuto instead.
                boolean isLoadEnable = isManyTime?true:position == 0;
                boolean loadFlag = isManyTime?isAuto:isLoadEnable;
                // The unload area label switches on isAuto, and the row's current load and unload
                // amounts prefill both areas.
                new ModifySubWaybillOrderInfoDialog.Builder(getCurrentActivity(), 4)
                        .setSpiltOrderNum(orderSplitListBean.getOrderNum())
                        .setNowPosition(position)
                        .setExesUnit(mUnit)
                        .configLoadNumArea(isLoadEnable,loadFlag,orderSplitListBean.getLoadAmount())
                        .configUnloadNumArea(isAuto?"卸车数":"结算数",orderSplitListBean.getUnloadAmount())
                        .setOnListener(new ModifySubWaybillOrderInfoDialog.OnListener(){

                            @Override
                            public IRequest getSubmitInfoRequest(boolean hasLoad, double loadAmount, double unloadAmount,
                                                                 boolean isAudit, double totalPrice) {
                                // With hasLoad the request carries both amounts; otherwise it
                                // carries only the unload amount.
                                if (hasLoad){
                                    return new SubWaybillModifyUnloadAmountRequest(getContext(),
                                            orderSplitListBean.getOrderSplitId(),loadAmount,unloadAmount,isManyTime);
                                }else {
                                    return new SubWaybillModifyUnloadAmountRequest(getContext(),
                                            orderSplitListBean.getOrderSplitId(),unloadAmount,isManyTime);
                                }
                            }

                            @Override
                            public void onModifySubWaybillOrderInfo(int now, String spiltNum, double loadNum, double unloadNum, double totalPrice) {
                                // Applies the returned amounts to row now in the adapter instead
                                // of reloading the whole list.
                                mSubWaybillReceiptListAdapter.modifySubWaybillTonnage(now,loadNum,unloadNum);
                            }
                        }).show();
            }
        });
        setOnRefreshListener(refreshLayout -> getData(true));
        // The detail list arrives in one response, so load-more is off and only pull-to-refresh
        // reloads.
        setEnableLoadMore(false);
        setEnableOverScrollDrag(true);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The order id must be read before getData, which sends it with the request.
        mOrderId = getString(KEY_ORDER_ID);
        getData(false);
    }

    @Override
    protected void initContentTopLayout(FrameLayout layout) {
        // Banner above the list telling the user that weighbill images can be tapped to enlarge
        // and long-pressed to replace.
        int padding = WindowUtils.dp2px(getContext(), 12);
        ShapeTextView tips = new ShapeTextView(getContext());
        tips.setText("磅单图片点击可查看大图，长按可替换磅单");
        tips.setLineSpacing(WindowUtils.dp2px(getContext(), 3), 1);
        tips.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_one));
        tips.setBackgroundColor(OtherUtils.formatColorRes(getContext(), R.color.c_fef7e5));
        tips.setPadding(padding,padding,padding,padding);
        layout.addView(tips);
    }



    /**
     * isRefresh false means the first load or a retry, which use the full-page loading and error
     * views; true means pull-to-refresh, which only ends the refresh header.
     */
    private void getData( final boolean isRefresh) {
        if (!isRefresh) showRootLoading();
        NetUtils.getInstance()
                .startRequest(new SplitOrderDetailsRequest(getActivity(), mOrderId),
                        new OnCompatibleResponseListener() {
                            @Override
                            public void onSuccess(String data) {
                                SplitOrderDetailsDataBean dataBean = GsonUtils.format(data, SplitOrderDetailsDataBean.class);
                                int orderState = dataBean.getOrderState();
                                // These flags are set before the adapter is filled because they
                                // are passed to it and later read by the row click handler. An
                                // order state strictly between 1 and 5 passes true to the adapter,
                                // so 3 passes while 1 and 5 do not.
                                isManyTime = dataBean.getIsManyTime()>0;
                                isAuto = dataBean.getIsAuto()==0;
                                mUnit = dataBean.getShipperGoodsExesUnit();
                                mSubWaybillReceiptListAdapter.addFirstDataAll(isManyTime,orderState>1&&orderState<5,isAuto,dataBean.getShipperGoodsExesUnit(),dataBean.getData());
                                if (isRefresh) {
                                    finishRefreshSuccess();
                                }else {
                                    showRootComplete();
                                }
                            }

                            @Override
                            public void onFailure(int cause, String message) {
                                if (isRefresh) {
                                    finishRefreshFailure();
                                }else {
                                    // The retry calls getData(false), so it shows the full-page
                                    // loading view again.
                                    showRootTips(message, rootTips -> getData(false));
                                }
                            }
                        });
    }

}
