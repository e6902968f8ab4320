/*
 * Shows one waybill at a time so the shipper can confirm receipt. It loads the waybill with its
 * neighbours, lists its sub-waybills, lets amounts be edited per sub-waybill, computes a deduction
 * from the entered fare and submits the receipt. getData fills ORDER_IDS (previous, current, next)
 * from the response list and renders the second entry through showShippingInfo and then
 * showGoodsFreight. Those two methods set the shared unit, price and amount fields that
 * calculateData, the edit dialog and startReceipt read later. Horizontal pull gestures load a
 * neighbouring waybill; after a receipt the next waybill loads, else the previous one, and the
 * screen closes when neither exists.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.FareCalculationUtils;
import com.weltedor.freight_owner_android.waybill.adapter.SubWaybillReceiptListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.SubWaybillModifyUnloadAmountDataBean;
import com.weltedor.freight_owner_android.waybill.bean.WaybillReceiptDataBean;
import com.weltedor.freight_owner_android.waybill.request.GetWaybillReceiptDataRequest;
import com.weltedor.freight_owner_android.waybill.request.StartReceiptRequest;
import com.weltedor.freight_owner_android.waybill.request.SubWaybillModifyUnloadAmountRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.OrderSplitListBean;
import com.weltedor.tools.dialog.ModifySubWaybillOrderInfoDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.net.request.IRequest;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.NumberLimitTextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state is rebuilt on every getData success, so the fields below always describe the
 * waybill whose id sits in ORDER_IDS[NOW_ORDER_ID].
 */
public class SubWaybillReceiptActivity extends NormalActivity {
    private ImageView mIvCarrierAvatar;
    private TextView mTvCarrierInfoOne, mTvCarrierInfoTwo, mTvWaybillNumber;
    TextView mTvTotalNumTips, mTvTotalNum;
    /**
     * Total load and settlement amounts as plain strings with exactly three decimals, for example
     * "12.346". They are shown in the totals row, sent with the receipt, and mUnloadAmount also
     * feeds the deduction calculation.
     */
    String mLoadAmount, mUnloadAmount;
    private LinearLayout mLlQualityArea;
    private ShapeEditText mEtQuality, mEtFareOne, mEtShipperGoodsReceiptRemark;
    private TextView mTvQualityUnit;
    private ShapeTextView mTvShipperGoodsDeductExes;
    String mUnit;
    private String mPhone, mOrderPrice;
    SubWaybillReceiptListAdapter mSubWaybillReceiptListAdapter;
    /**
     * True when the current waybill reports a positive many-time flag. It changes which amounts
     * the edit dialog allows and how the totals row is labelled.
     */
    boolean isManyTime;
    private RecyclerView mRvSubWaybillReceiptList;
    private ShapeTextView mTvShowMoreSubWaybillReceipt;
    private NestedScrollView mNsvScrollView;
    private static final String NORMAL_ORDER_ID = "0";
    private static final String KEY_ORDER_ID = "orderId";
    private static final int PREVIOUS_ORDER_ID = 0, NOW_ORDER_ID = 1, NEXT_ORDER_ID = 2;
    /**
     * Slots are indexed by the three constants above and start as "0", which every navigation
     * check reads as "no such waybill". A slot changes only when a response contains the matching
     * entry.
     */
    private final String[] ORDER_IDS = {NORMAL_ORDER_ID, NORMAL_ORDER_ID, NORMAL_ORDER_ID};

    /**
     * Launches this screen with the order id stored under KEY_ORDER_ID, which initCreate reads
     * back.
     */
    public static void start(BaseActivity context, String orderId){
        Intent intent = new Intent(context, SubWaybillReceiptActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }
    /**
     * The layout supplies its own horizontal refresh layout, which configRefreshHorizontal binds
     * instead of the base one.
     */
    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_sub_waybill_receipt;
    }

    /**
     * The order matters. Views must be found before the refresh layout and list are configured,
     * and the watchers are created but not attached until the first waybill has been rendered.
     */
    @Override
    protected void initView() {
        setPageTitle("运单收货");
        initControls();
        configRefreshHorizontal();
        initSubWaybillReceiptList();
        initTextWatcher();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // With no id nothing is requested and the page stays empty. Type PREVIOUS_ORDER_ID (0)
        // means no refresh or load-more indicator must be finished when the response arrives.
        String orderId = getString(KEY_ORDER_ID);
        if(!DataUtils.isNullString(orderId)){
            ORDER_IDS[NOW_ORDER_ID] = orderId;
            getData(orderId, PREVIOUS_ORDER_ID, true);
        }
    }

    /**
     * Adds a padded banner above the content, with 12dp padding and 3dp extra line spacing,
     * telling the user that weighbill images open on tap and can be replaced with a long press.
     */
    @Override
    protected void initContentTopLayout(FrameLayout topContentArea) {
        int padding = WindowUtils.dp2px(getContext(), 12);
        ShapeTextView shapeTextView = new ShapeTextView(getContext());
        shapeTextView.setText("磅单图片点击可查看大图，长按可替换磅单");
        shapeTextView.setLineSpacing(WindowUtils.dp2px(getContext(), 3), 1.0f);
        shapeTextView.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_one));
        shapeTextView.setBackgroundColor(OtherUtils.formatColorRes(getContext(), R.color.c_fef7e5));
        shapeTextView.setPadding(padding, padding, padding, padding);
        topContentArea.addView(shapeTextView);
    }

    private void initControls(){
        mNsvScrollView = findViewById(R.id.nsv_scroll_view);
        mRvSubWaybillReceiptList = findViewById(R.id.rv_sub_waybill_receipt_list);
        mTvShowMoreSubWaybillReceipt = findViewById(R.id.tv_show_more_sub_waybill_receipt);
        mIvCarrierAvatar = findViewById(R.id.iv_carrier_avatar);
        mTvCarrierInfoOne = findViewById(R.id.tv_carrier_info_one);
        mTvCarrierInfoTwo = findViewById(R.id.tv_carrier_info_two);
        mTvWaybillNumber = findViewById(R.id.tv_waybill_number);
        mTvTotalNumTips = findViewById(R.id.tv_total_num_tips);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mLlQualityArea = findViewById(R.id.ll_quality_area);
        mEtQuality = findViewById(R.id.et_quality);
        mTvQualityUnit = findViewById(R.id.tv_quality_unit);
        mTvShipperGoodsDeductExes = findViewById(R.id.tv_shipper_goods_deduct_exes);
        mEtFareOne = findViewById(R.id.et_fare_one);
        mEtShipperGoodsReceiptRemark = findViewById(R.id.et_shipper_goods_receipt_remark);
        setOnClickListener(R.id.tv_show_more_sub_waybill_receipt, R.id.iv_carrier_phone, R.id.tv_quality_unit, R.id.bt_submit);
    }

    /**
     * The header pull requests the previous waybill with type -1 and the footer pull requests the
     * next with type 1. getData uses the sign of the type to decide which indicator to finish.
     */
    private void configRefreshHorizontal() {
        mNsvScrollView.setNestedScrollingEnabled(false);
        SmartRefreshHorizontal refreshLayout = findViewById(R.id.srh_refresh_layout);
        //设置头部
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dp2px(getContext(), 100));
        //设置底部
        refreshLayout.setRefreshFooter(new RefreshFooterWrapper(new MaterialHeader(getContext())), ViewGroup.LayoutParams.MATCH_PARENT, WindowUtils.dp2px(getContext(), 100));
        bindRefreshLayout(refreshLayout);
        setOnRefreshListener(refreshLayout1 -> {
            String orderId = ORDER_IDS[PREVIOUS_ORDER_ID];
            // With no neighbour the gesture is ended at once, so the indicator does not stay
            // spinning with no request in flight.
            if(NORMAL_ORDER_ID.equals(orderId)){
                ToastUtils.show(0, "没有上一条运单了");
                finishRefreshSuccess();
            }else{
                getData(orderId, PREVIOUS_ORDER_ID - 1, false);
            }
        });
        setOnLoadMoreListener(true, refreshLayout12 -> {
            String orderId = ORDER_IDS[NEXT_ORDER_ID];
            if(NORMAL_ORDER_ID.equals(orderId)){
                ToastUtils.show(0, "没有下一条运单了");
                finishLoadMoreSuccess();
            }else{
                getData(orderId, NEXT_ORDER_ID - 1, false);
            }
        });
        // Turning off auto load more means the next waybill loads only on an explicit footer pull,
        // never just by reaching the end.
        setEnableAutoLoadMore(false);
    }

    private void initSubWaybillReceiptList() {
        // A layout manager that cannot scroll vertically, together with disabled nested scrolling,
        // makes the list lay out all its rows and move with the outer NestedScrollView.
        mRvSubWaybillReceiptList.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvSubWaybillReceiptList.setNestedScrollingEnabled(false);
        mSubWaybillReceiptListAdapter = new SubWaybillReceiptListAdapter(getCurrentActivity());
        mRvSubWaybillReceiptList.setAdapter(mSubWaybillReceiptListAdapter);
        mSubWaybillReceiptListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.btn_modify_current_order_info){
                OrderSplitListBean bean = mSubWaybillReceiptListAdapter.getData().get(position);
                boolean canModifyLoadNum, canModifyUnloadNum;
                // Editable amounts per row: for many-time loading only the load amount is flagged
                // editable; otherwise the first row allows both and every later row allows only
                // the settlement amount.
                if(isManyTime){
                    canModifyLoadNum = true;
                    canModifyUnloadNum = false;
                }else{
                    if(position == 0) {
                        canModifyUnloadNum = true;
                        canModifyLoadNum = true;
                    }else{
                        canModifyUnloadNum = true;
                        canModifyLoadNum = false;
                    }
                }
                new ModifySubWaybillOrderInfoDialog.Builder(getCurrentActivity(), 4)
                        .setSpiltOrderNum(bean.getOrderNum())
                        .setNowPosition(position)
                        .setExesUnit(mUnit)
                        .configLoadNumArea(canModifyLoadNum, canModifyUnloadNum, bean.getLoadAmount())
                        .configUnloadNumArea("结算数", bean.getUnloadAmount())
                        .setOnListener(new ModifySubWaybillOrderInfoDialog.OnListener(){
                            @Override
                            public IRequest getSubmitInfoRequest(boolean canModifyLoadNum, double newLoadTonnage, double newUnloadTonnage, boolean canEditTime, double spiltOrderTime) {
                                // The flag comes from the dialog. A request built with both
                                // amounts is used when the load amount may change, and the
                                // settlement-only constructor otherwise.
                                if(canModifyLoadNum){
                                    return new SubWaybillModifyUnloadAmountRequest(getContext(), bean.getOrderSplitId(), newLoadTonnage, newUnloadTonnage, isManyTime);
                                }else{
                                    return new SubWaybillModifyUnloadAmountRequest(getContext(), bean.getOrderSplitId(), newUnloadTonnage, isManyTime);
                                }
                            }

                            @Override
                            public void onModifySubWaybillOrderInfo(int nowPosition, String response, double newLoadTonnage, double newUnloadTonnage, double spiltOrderTime) {
                                SubWaybillModifyUnloadAmountDataBean bean = GsonUtils.format(response, SubWaybillModifyUnloadAmountDataBean.class);
                                mSubWaybillReceiptListAdapter.modifySubWaybillTonnage(nowPosition, newLoadTonnage, newUnloadTonnage);
                                SubWaybillModifyUnloadAmountDataBean.DataBean data = bean.getData();
                                // US symbols force a dot as the decimal separator, so mLoadAmount
                                // can be parsed by new BigDecimal below. For example, 0 formats as
                                // "0.000" and 7.0005 as "7.001" under HALF_UP.
                                DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
                                df.setRoundingMode(RoundingMode.HALF_UP);
                                // The total load amount is taken from the response only for the
                                // first row or for many-time loading, the cases where the dialog
                                // allows the load amount to be edited.
                                if (nowPosition == 0 || isManyTime) {
                                    mLoadAmount = df.format(data.getLoadAmount());
                                }
                                mUnloadAmount = df.format(data.getUnloadAmount());
                                if (isManyTime && (new BigDecimal(mLoadAmount).compareTo(BigDecimal.ZERO) <= 0)) {
                                    mTvTotalNumTips.setText("总结算数");
                                    mTvTotalNum.setText(mUnloadAmount + mUnit);
                                } else {
                                    mTvTotalNumTips.setText("总装车/结算数");
                                    mTvTotalNum.setText(mLoadAmount + mUnit + "/" + mUnloadAmount + mUnit);
                                }
                                // mUnloadAmount may have changed, so the deduction is recomputed
                                // against the fare already entered.
                                calculateData();
                            }
                        }).show();
            }
        });
    }

    private void initTextWatcher(){
        // The quantity watcher only limits input. The fare watcher also reruns calculateData after
        // every edit, so the deduction follows the fare field.
        mLimitRule = new NumberLimitTextWatcher(6, 3);
        mFareRule = new NumberLimitTextWatcher(6, 2){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                calculateData();
            }
        };
    }

    private NumberLimitTextWatcher mLimitRule, mFareRule;
    private double mDepositAmount;
    /**
     * Every enable call follows a disable in getData, so each watcher is attached once, not once
     * per loaded waybill.
     */
    private void enabledTextChangedListener(boolean enabled){
        if(enabled){
            mEtQuality.addTextChangedListener(mLimitRule);
            mEtFareOne.addTextChangedListener(mFareRule);
        }else{
            mEtQuality.removeTextChangedListener(mLimitRule);
            mEtFareOne.removeTextChangedListener(mFareRule);
        }
    }

    /**
     * type is the direction of the request: negative for a header pull, positive for a footer
     * pull, and 0 for the initial load or a load after a receipt, which finishes neither
     * indicator.
     */
    private void getData(String orderId, int type, boolean showLoading){
        NetUtils.getInstance().startRequest(new GetWaybillReceiptDataRequest(getActivity(), orderId, true),
                showLoading ? getLoadingDialog() : null,
                new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                WaybillReceiptDataBean bean = GsonUtils.format(response, WaybillReceiptDataBean.class);
                List<WaybillReceiptDataBean.DataBean> data = bean.getData();
                // Entries map by position: index 0 gives the previous id, index 1 is the waybill
                // to show, and any later index overwrites the next id, so the last one wins. An
                // empty list changes nothing.
                if(data.size() > 0){
                    for (int i = 0; i < data.size(); i++) {
                        WaybillReceiptDataBean.DataBean dataBean = data.get(i);
                        if(i == 0){
                            ORDER_IDS[PREVIOUS_ORDER_ID] = dataBean.getOrderId();
                        }else if(i == 1){
                            ORDER_IDS[NOW_ORDER_ID] = dataBean.getOrderId();
                            // Watchers are detached while fields are reset, so clearing the fare
                            // does not trigger calculateData against half-updated state.
                            // showShippingInfo runs first because it sets mUnit, which
                            // showGoodsFreight and the adapter use.
                            enabledTextChangedListener(false);
                            isManyTime = dataBean.getIsManyTime() > 0;
                            showShippingInfo(dataBean);
                            showGoodsFreight(dataBean);
                            //添加子运单列表
                            boolean shouldShowMoreButton = mSubWaybillReceiptListAdapter.addFirstData(isManyTime, true, false, mUnit, bean.getOrderSplitList());
                            mTvShowMoreSubWaybillReceipt.setVisibility(shouldShowMoreButton ? View.VISIBLE : View.GONE);
                            enabledTextChangedListener(true);
                            if(type != 0){
                                if(type > 0) finishLoadMoreSuccess();
                                else finishRefreshSuccess();
                                // Posted so the scroll to the top runs after the new content has
                                // been laid out.
                                post(() -> mNsvScrollView.fullScroll(ScrollView.FOCUS_UP));
                            }
                        }else{
                            ORDER_IDS[NEXT_ORDER_ID] = dataBean.getOrderId();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(2, msg);
                // On failure the toast shows the server message and the pending indicator is
                // finished, so the gesture does not hang. The ids already stored stay unchanged.
                if(type != 0){
                    if(type > 0) finishLoadMoreSuccess();
                    else finishRefreshSuccess();
                }
            }
        });
    }

    private void showShippingInfo(WaybillReceiptDataBean.DataBean bean){
        String photo;
        String name;
        // An orderIsFleet value of exactly 1 shows the fleet photo with the captain's name and
        // phone; any other value uses the driver's. The stored phone is what the call button
        // dials.
        if(bean.getOrderIsFleet() == 1){
            photo = "https://storage.example/" + bean.getFleetPhoto();
            name = bean.getCaptainName();
            mPhone = bean.getCaptainPhone();
        }else{
            photo = "https://storage.example/" + bean.getDriverPhoto();
            name = bean.getDriverName();
            mPhone = bean.getDriverPhone();
        }
        GlideUtils.glideShowImage(mIvCarrierAvatar, photo, R.mipmap.ic_default_driver);
        String carPlateNumber = bean.getCarPlateNumber();
        mTvCarrierInfoOne.setText(name + "    " + carPlateNumber);
        //物品分类 + 运价 + 单位
        mUnit = bean.getShipperGoodsExesUnit();
        mOrderPrice = bean.getOrderPrice();
        mTvCarrierInfoTwo.setText(bean.getShipperGoodsDetailTypeName() + "    " + mOrderPrice + "元/" + mUnit);
    }

    /**
     * Also resets every input of the previous waybill, which is why it must run with the watchers
     * detached.
     */
    private void showGoodsFreight(WaybillReceiptDataBean.DataBean dataBean){
        //设置金额
        mDepositAmount = dataBean.getDepositAmount();
        // A positive deposit changes only the hint here. The check that the fare covers the
        // deposit is done in startReceipt.
        if(mDepositAmount > 0){
            mEtFareOne.setHint("输入金额需包含定金");
        }else{
            mEtFareOne.setHint("请输入");
        }
        mTvWaybillNumber.setText(dataBean.getOrderNum());
        BigDecimal loadAmountBD = new BigDecimal(dataBean.getLoadAmount());
        // Rounds to three places, for example 12.3456 becomes 12.346 and toPlainString gives
        // "12.346" with no exponent.
        loadAmountBD = loadAmountBD.setScale(3, BigDecimal.ROUND_HALF_UP);
        mLoadAmount = loadAmountBD.toPlainString();
        BigDecimal unloadAmountBD = new BigDecimal(dataBean.getUnloadAmount());
        unloadAmountBD = unloadAmountBD.setScale(3, BigDecimal.ROUND_HALF_UP);
        mUnloadAmount = unloadAmountBD.toPlainString();

        //多次装车无装车结算数的情况所算的数量为结算数
        if(isManyTime && (loadAmountBD.compareTo(BigDecimal.ZERO) <= 0)){
            mTvTotalNumTips.setText("总结算数");
            mTvTotalNum.setText(mUnloadAmount + mUnit);
        }else{
            mTvTotalNumTips.setText("总装车/结算数");
            mTvTotalNum.setText(mLoadAmount + mUnit + "/" + mUnloadAmount + mUnit);
        }

        // The quantity area starts hidden with 吨 as its unit, and the deduction is written as
        // "0.00" directly because the watcher that would compute it is detached.
        mEtQuality.setText("");
        mTvQualityUnit.setText("吨");
        mLlQualityArea.setVisibility(View.GONE);
        mEtFareOne.setText("");
        mTvShipperGoodsDeductExes.setText("0.00");
        mEtShipperGoodsReceiptRemark.setText("");
    }

    /**
     * A blank or whitespace-only fare is passed as "0.00". The deduction formula itself is in
     * FareCalculationUtils, fed with the unit price and total settlement amount.
     */
    final void calculateData(){
        Editable text = mEtFareOne.getText();
        String goodsFree = "0.00";
        if(text != null && (!DataUtils.isNullString(text.toString().trim()))){
            goodsFree = text.toString().trim();
        }
        String deductExes = FareCalculationUtils.calculateDeductExes(mOrderPrice, mUnloadAmount, goodsFree);
        mTvShipperGoodsDeductExes.setText(deductExes);
    }

    private void startReceipt(){
        StartReceiptRequest request = new StartReceiptRequest(getActivity(), ORDER_IDS[NOW_ORDER_ID]);
        // The quantity and its unit are sent only when the quantity area is visible. Otherwise "0"
        // is sent with the waybill's own unit.
        if(mLlQualityArea.getVisibility() == View.VISIBLE){//货重/体积
            if(DataUtils.isNullString(mEtQuality.getText())){
                ToastUtils.show(1, "货重/体积不能为空");
                return;
            }
            request.setQuantity(mEtQuality.getText().toString().trim());
            request.setExesUnit(mTvQualityUnit.getText().toString().trim());
        }else{
            request.setQuantity("0");
            request.setExesUnit(mUnit);
        }
        //双吨
        request.setLoadAmount(mLoadAmount);
        request.setUnloadAmount(mUnloadAmount);

        //货主运费
        if(DataUtils.isNullString(mEtFareOne.getText())){
            ToastUtils.show(1, "货主总运费不能为空");
            return;
        }
        double shipperMoney = Double.parseDouble(mEtFareOne.getText().toString().trim());
        // The fare must be strictly above 1, so 1 is rejected and 1.01 is accepted.
        if(shipperMoney <= 1){
            ToastUtils.show(1, "货主总运费需大于1元");
            return;
        }
        // Example: with a deposit of 500, a fare of 400 is rejected while 500 passes.
        if(mDepositAmount > 0 && shipperMoney < mDepositAmount){
            ToastUtils.show(1, "货主总运费至少包含" + mDepositAmount + "元定金");
            return;
        }
        request.setShipperMoney(shipperMoney);

        Editable editable = mEtShipperGoodsReceiptRemark.getText();
        // A null remark is sent as an empty string.
        request.setAuditRemark(editable != null ? editable.toString().trim() : "");
        sendReceiptRequest(request);
    }

    private void sendReceiptRequest(StartReceiptRequest request){
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), new OnResponseListener<Object>() {
          @Override
          public void onSuccess(String response, Object object) {
            ToastUtils.show(3, "收货成功  记得要评价哟");
            refreshWaybillReceiptData();
          }

          @Override
          public void onFailure(int code, String msg) {
            ToastUtils.show(2, msg);
            // After showing the message, failure code 201 leads to the same navigation as success,
            // moving on to another waybill.
            if (code == 201) {
              refreshWaybillReceiptData();
            }
          }
        });
    }

    private void refreshWaybillReceiptData(){
        // Posts refresh event 1005 through the default EventBus so other subscribers can reload,
        // then moves to a neighbour. The next waybill is preferred, then the previous one, and the
        // screen closes when there is neither.
        EventBus.getDefault().post(new RefreshDataEvent(1005));
        if(!NORMAL_ORDER_ID.equals(ORDER_IDS[NEXT_ORDER_ID])){
            post(() -> mNsvScrollView.fullScroll(ScrollView.FOCUS_UP));
            // NOW_ORDER_ID - 1 is 0, so getData finishes no refresh indicator, as none was started
            // by a gesture.
            getData(ORDER_IDS[NEXT_ORDER_ID], NOW_ORDER_ID - 1, false);
        }else if(!NORMAL_ORDER_ID.equals(ORDER_IDS[PREVIOUS_ORDER_ID])){
            post(() -> mNsvScrollView.fullScroll(ScrollView.FOCUS_UP));
            getData(ORDER_IDS[PREVIOUS_ORDER_ID], NOW_ORDER_ID - 1, false);
        }else{
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_show_more_sub_waybill_receipt){
            //查看更多子运单
            int mode = mSubWaybillReceiptListAdapter.toggleData();
            mTvShowMoreSubWaybillReceipt.setText(mode == 1 ? "收起" : "查看更多订单");
        }else if(id == R.id.iv_carrier_phone){
            CallPhoneUtils.callPhone(getActivity(), mPhone);
        }else if(id == R.id.tv_quality_unit){
            // Toggles the quantity unit between 吨 and 方. Any other text switches to 吨. The chosen
            // text is what startReceipt sends as the unit.
            mTvQualityUnit.setText("吨".equals(mTvQualityUnit.getText().toString().trim()) ? "方" : "吨");
        }else if(id == R.id.bt_submit){
            startReceipt();
        }
    }
}
