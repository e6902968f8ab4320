/*
 * Shows one smart waybill's loading and unloading quantities, fees and allowed loss and rise
 * settings, lets the user edit them, and submits the edited receipt. initCreate fills the fields
 * from the passed SmartOrderListDataBean and only then attaches the text watchers, so any later
 * edit of a quantity or fee switches the bottom button into fare-calculation mode. In that mode a
 * button press runs calculateFare, which posts the edited values, writes the returned other fee
 * and total back while the shared watchers are detached, and returns the button to confirm mode.
 * In confirm mode the button opens ConfirmReceiptDialog, whose callback submits through
 * modifyAndConfirmReceipt and puts the list position and order id into the result intent.
 * mChangeStatus, isCalculate, canshou and mMinDeductExes carry the state between these steps.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.bean.AutoCalculateFareDataBean;
import com.weltedor.freight_owner_android.waybill.bean.SmartOrderListDataBean;
import com.weltedor.freight_owner_android.waybill.dialog.ConfirmReceiptDialog;
import com.weltedor.freight_owner_android.waybill.request.AutoCalculateFareRequest;
import com.weltedor.freight_owner_android.waybill.request.StartSmartReceiptRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.dialog.popup.TipsPopupWindow;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.NumberLimitTextWatcher;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class ModifySmartWaybillReceiptActivity extends NormalActivity {

    /**
     * KEY_POSITION is used both in the launching intent and in the result intent; KEY_ORDER_ID is
     * only put into the result intent built in modifyAndConfirmReceipt.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_DATA = "data";

    /**
     * Puts the list position and the order bean into the intent and starts this screen through
     * BaseActivity.startActivityForResult with the given callback.
     */
    public static void start(BaseActivity activity, SmartOrderListDataBean dataBean, int position, BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, ModifySmartWaybillReceiptActivity.class);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_DATA, dataBean);
        activity.startActivityForResult(intent, callback);
    }

    /**
     * List position read from the launching intent (0 if absent) and echoed back unchanged in the
     * result intent.
     */
    private int mCurrentPosition;

    private TextView mTvIntelligentGoodsOrderNumber;
    private TextView mTvIntelligentGoodsAddress;
    private TextView mTvIntelligentGoodsCarrierInfo;
    private ShapeEditText mEtIntelligentGoodsLoadNum;
    private TextView mTvIntelligentGoodsLoadNumUnit;
    private ShapeEditText mEtIntelligentGoodsUnloadNum;
    private TextView mTvIntelligentGoodsUnloadNumUnit;
    private ShapeEditText mEtIntelligentGoodsLoadPrice;
    private ShapeEditText mEtIntelligentGoodsUnloadPrice;
    private ShapeEditText mEtIntelligentGoodsOtherPrice;
    private TextView mTvIntelligentGoodsAgreementPrice;
    private TextView mTvIntelligentGoodsFareTotal;

    private TextView mTvCheckNumUnit;
    private ShapeEditText mEtCheckNum;

    private TextView mTtvCheckRule;
    private ShapeEditText mEvLostValue;
    private ShapeEditText mEvRiseValue;
    private TextView mTvLostUnit;
    private TextView mTvRiseUnit;
    private TextView mTvGoodsValue;
    private TextView mTvPriceTitle;
    private TextView mTvCalculateType;

    /**
     * Quantity unit from the bean, shown next to the quantity fields and appended to the quantity
     * validation messages.
     */
    private String mExesUnit;
    /**
     * Lower bound for the other fee when only fees were edited; starts as the bean's deductExes
     * and is replaced by the server value after a calculation that followed a quantity edit.
     */
    private String mMinDeductExes;
    private String mOrderId = "";
    private String mOrderNum = "";
    /**
     * Message of the last calculation failure that was not code -1; shown instead of the confirm
     * dialog while canshou is false.
     */
    private String mErrorInfo = "";

    private ShapeButton mBtModifyAndSubmit;
    /**
     * 0 means no quantity has been edited since the last calculation, 1 means one has; passed to
     * AutoCalculateFareRequest and decides whether the other fee is checked and sent. Reset to 0
     * after each calculation.
     */
    private int mChangeStatus = 0;

    private TipsPopupWindow mTipWindow;
    private ConfirmReceiptDialog mConfirmReceiptDialog;

    /**
     * Settlement rule copied from the bean's driver rule; values 1 to 4 decide how the check
     * number follows the load and unload fields.
     */
    private int mRule = 1;

    private boolean isCalculate;//是否需要计算运费

    private boolean canshou=true;//是否可以收货


    @Override
    protected int rootLayoutId() {
        return R.layout.activity_smart_waybill_receipt;
    }

    @Override
    protected void initView() {
        setPageTitle("修改收货");
        setPageBackground(R.color.c_white);

        mTvIntelligentGoodsOrderNumber = findViewById(R.id.tv_intelligent_goods_order_number);
        mTvIntelligentGoodsAddress = findViewById(R.id.tv_intelligent_goods_address);
        mTvIntelligentGoodsCarrierInfo = findViewById(R.id.tv_intelligent_goods_carrier_info);
        mEtIntelligentGoodsLoadNum = findViewById(R.id.et_intelligent_goods_load_num);
        mTvIntelligentGoodsLoadNumUnit = findViewById(R.id.tv_intelligent_goods_load_num_unit);
        mEtIntelligentGoodsUnloadNum = findViewById(R.id.et_intelligent_goods_unload_num);
        mTvIntelligentGoodsUnloadNumUnit = findViewById(R.id.tv_intelligent_goods_unload_num_unit);
        mEtIntelligentGoodsLoadPrice = findViewById(R.id.et_intelligent_goods_load_price);
        mEtIntelligentGoodsUnloadPrice = findViewById(R.id.et_intelligent_goods_unload_price);
        mEtIntelligentGoodsOtherPrice = findViewById(R.id.et_intelligent_goods_other_price);
        mTvIntelligentGoodsAgreementPrice = findViewById(R.id.tv_intelligent_goods_agreement_price);
        mTvIntelligentGoodsFareTotal = findViewById(R.id.tv_intelligent_goods_fare_total);
        mTvCheckNumUnit=findViewById(R.id.tv_check_num_unit);
        mEtCheckNum=findViewById(R.id.et_check_num);
        mTtvCheckRule = findViewById(R.id.tv_check_rule);
        mEvLostValue = findViewById(R.id.et_allow_range_ton);
        mEvRiseValue = findViewById(R.id.et_allow_rise_ton);
        mTvGoodsValue = findViewById(R.id.et_goods_price);
        mTvCalculateType = findViewById(R.id.tv_allow_rise_ton_type);
        // These watchers only limit input; they are not the calculation watchers, so editing the
        // rise or loss value does not switch the button to calculation mode, and generateParams
        // never reads these fields.
        mEvRiseValue.addTextChangedListener(new NumberLimitTextWatcher(3, 2));
        mEvLostValue.addTextChangedListener(new NumberLimitTextWatcher(3, 2));
        mTvLostUnit = findViewById(R.id.tv_allow_range_ton_unit);
        mTvRiseUnit = findViewById(R.id.tv_allow_rise_ton_unit);

        mTvPriceTitle = findViewById(R.id.tv_goods_price_title);

        setOnClickListener(
                R.id.tv_intelligent_goods_order_number,
                R.id.tv_intelligent_goods_other_price_tips
        );

        mTipWindow = new TipsPopupWindow(getContext());

        // The dialog's callback hands the remark the user entered to modifyAndConfirmReceipt,
        // which is the only path that submits the receipt.
        mConfirmReceiptDialog = new ConfirmReceiptDialog(getContext(), (dialog, auditRemark) -> modifyAndConfirmReceipt(auditRemark));
    }


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        SmartOrderListDataBean dataBean = (SmartOrderListDataBean) getParcelable(KEY_DATA);
        // Without a bean the method returns before any field is filled and before
        // setTextChangedListener(true), so no watcher is attached.
        if (dataBean == null) {
            return;
        }

        mCurrentPosition = getInt(KEY_POSITION, 0);

        mExesUnit = dataBean.getShipperGoodsExesUnit();
        // Rule 1 uses the load amount, rule 2 the unload amount, rule 3 the smaller of the two and
        // rule 4 the larger as the initial check number.
        int rule = dataBean.getDriverRule();
        mRule = rule;
        switch (rule) {
            case 1:
                mTtvCheckRule.setText("按装车数结算");
                mEtCheckNum.setText(dataBean.getLoadAmount());
                break;
            case 2:
                mTtvCheckRule.setText("按卸车数结算");
                mEtCheckNum.setText(dataBean.getUnloadAmount());
                break;
            // Example: load 30, unload 28.5 gives 28.5; when both are equal the load value is
            // used, which is the same number.
            case 3:
                mTtvCheckRule.setText("按少结算");
                if (Double.parseDouble(dataBean.getLoadAmount()) > Double.parseDouble(dataBean.getUnloadAmount())){
                    mEtCheckNum.setText(dataBean.getUnloadAmount());
                }else {
                    mEtCheckNum.setText(dataBean.getLoadAmount());
                }
                break;
            // Example: load 30, unload 31.2 gives 31.2; equal values fall to the load branch.
            case 4:
                mTtvCheckRule.setText("按多结算");
                if (Double.parseDouble(dataBean.getLoadAmount()) < Double.parseDouble(dataBean.getUnloadAmount())){
                    mEtCheckNum.setText(dataBean.getUnloadAmount());
                }else {
                    mEtCheckNum.setText(dataBean.getLoadAmount());
                }
                break;
            // Any other rule leaves the check number unset, and the rule watchers below match no
            // case for it either.
            default:
                mTtvCheckRule.setText("结算规则获取失败");
                break;
        }
        mTvCheckNumUnit.setText(dataBean.getShipperGoodsExesUnit());
        mOrderId = dataBean.getOrderId();
        mOrderNum = dataBean.getOrderNum();
        mTvIntelligentGoodsOrderNumber.setText("货运单号 " + mOrderNum);
        mTvIntelligentGoodsAddress.setText(dataBean.getFormProvince() + dataBean.getFormCity() + dataBean.getFormArea() +
                dataBean.getFormAddress() + " → " +
                dataBean.getToProvince() + dataBean.getToCity() + dataBean.getToArea() + dataBean.getToAddress());

        StringBuilder rightText = new StringBuilder();
        rightText.append("【").append(dataBean.getShipperGoodsName()).append("】  承运方: ").append(dataBean.getDriverName())
                .append(" | 车牌号: ").append(dataBean.getCarPlateNumber());
        // Zhangdun state 2 appends the rise marker to the carrier line.
        if (2 == dataBean.getZhangdunState()) {
            rightText.append("  发生涨吨");
        }
        mTvIntelligentGoodsCarrierInfo.setText(rightText.toString());

        mEtIntelligentGoodsLoadNum.setText(dataBean.getLoadAmount());
        mTvIntelligentGoodsLoadNumUnit.setText(mExesUnit);
        mEtIntelligentGoodsUnloadNum.setText(dataBean.getUnloadAmount());
        mTvIntelligentGoodsUnloadNumUnit.setText(mExesUnit);
        mEtIntelligentGoodsLoadPrice.setText(dataBean.getLoadExes());
        mEtIntelligentGoodsUnloadPrice.setText(dataBean.getUnLoadExes());

        //修改允盾允涨数据
        mTvGoodsValue.setText("" + dataBean.getShipperGoodsMoney());
        // Type "1" is percentage mode: the bean's rise and range values are multiplied by 100 for
        // display, e.g. 0.05 is shown as 5.0 with a % unit, and the price title reads
        // whole-vehicle goods value.
        if (dataBean.getShipperGoodsRiseRangeTonType().equals("1")) {
            mTvRiseUnit.setText("%");
            mTvLostUnit.setText("%");
            mTvCalculateType.setText("百分比");
            mTvPriceTitle.setText("整车货值");
            double mRiseValue = Double.parseDouble("" + dataBean.getShipperGoodsRiseTon());
            double riseValue = mRiseValue * 100;
            double mLostvalue = Double.parseDouble("" + dataBean.getShipperGoodsRangeTon());
            double lostValue = mLostvalue * 100;
            mEvRiseValue.setText("" + riseValue);
            mEvLostValue.setText("" + lostValue);
        } else {
            mEvRiseValue.setText(dataBean.getShipperGoodsRiseTon() + "");
            mEvLostValue.setText(dataBean.getShipperGoodsRangeTon() + "");
            mTvRiseUnit.setText(dataBean.getShipperGoodsExesUnit());
            mTvLostUnit.setText(dataBean.getShipperGoodsExesUnit());
            mTvCalculateType.setText("固定值");
            mTvPriceTitle.setText("单位货值");
        }
        ////修改允盾允涨数据

        String backInfo = dataBean.getDeductExes();
        // The initial deduct fee serves both as the field's content and as the minimum accepted
        // other fee.
        mMinDeductExes = backInfo;
        mEtIntelligentGoodsOtherPrice.setText(backInfo);
        mTvIntelligentGoodsAgreementPrice.setText(dataBean.getOrderPrice() + "元/" + mExesUnit);
        mTvIntelligentGoodsFareTotal.setText(dataBean.getTotalAmount() + "元");

        // Attached last so the setText calls above do not trigger the watchers and the button
        // stays in confirm mode.
        setTextChangedListener(true);
    }

    @Override
    protected void initContentBottomLayout(FrameLayout bottomLayoutParent) {
        int shapeCornerRadius = WindowUtils.dp2px(getContext(), 10);
        int padding = WindowUtils.dp2px(getContext(), 13);
        int margin = WindowUtils.dp2px(getContext(), 15);

        mBtModifyAndSubmit = new ShapeButton(getContext());
        mBtModifyAndSubmit.getShapeDrawableBuilder()
                .setSolidColor(0xffee9200)
                .setSolidPressedColor(0xffc67a00)
                .setRadius(shapeCornerRadius)
                .intoBackground();
        mBtModifyAndSubmit.getTextColorBuilder().
                setTextColor(Color.WHITE).
                intoTextColor();
        mBtModifyAndSubmit.setGravity(Gravity.CENTER);
        mBtModifyAndSubmit.setPadding(padding, padding, padding, padding);

        // The button starts in confirm mode; only a watcher sets isCalculate to true.
        isCalculate = false;
        mBtModifyAndSubmit.setText("修改并确认收货");
        mBtModifyAndSubmit.setTextSize(16);

        setOnClickListener(mBtModifyAndSubmit);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(margin, margin, margin, margin);
        bottomLayoutParent.addView(mBtModifyAndSubmit, layoutParams);
    }

    /**
     * true attaches the shared quantity and fee watchers plus two rule watchers; false detaches
     * the shared quantity and fee watchers so values written back by calculateFare do not re-enter
     * calculation mode.
     */
    private void setTextChangedListener(boolean isOpen) {
        if (isOpen) {
            mEtIntelligentGoodsLoadNum.addTextChangedListener(NUM_CHANGE_LISTENER);
            mEtIntelligentGoodsUnloadNum.addTextChangedListener(NUM_CHANGE_LISTENER);
            mEtIntelligentGoodsLoadPrice.addTextChangedListener(MONEY_CHANGE_LISTENER);
            mEtIntelligentGoodsUnloadPrice.addTextChangedListener(MONEY_CHANGE_LISTENER);
            mEtIntelligentGoodsOtherPrice.addTextChangedListener(MONEY_CHANGE_LISTENER);
            /*规则变化框观察*/
            mEtIntelligentGoodsLoadNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int rule = mRule;
                    // Rules 3 and 4 need both numbers to compare, so an empty load or unload field
                    // skips the update; rules 1 and 2 are not guarded and copy even an empty
                    // value.
                    if ((rule == 3 || rule == 4) && (DataUtils.isNullString(editable) || DataUtils.isNullString(mEtIntelligentGoodsUnloadNum.getText()))) {
                        return;
                    }
                    switch (rule) {
                        case 1:
                            mEtCheckNum.setText(editable.toString());
                            break;
                        case 2:
                            break;
                        case 3:
                            // Rule 3 keeps the smaller value, e.g. typing 30 with unload 28.5 sets
                            // 28.5; rule 4 keeps the larger, so the same input sets 30.
                            if (Double.parseDouble(editable.toString()) < Double.parseDouble(mEtIntelligentGoodsUnloadNum.getText().toString())) {
                                mEtCheckNum.setText(editable.toString());
                            } else {
                                mEtCheckNum.setText(mEtIntelligentGoodsUnloadNum.getText().toString());
                            }
                            break;
                        case 4:
                            if (Double.parseDouble(editable.toString()) > Double.parseDouble(mEtIntelligentGoodsUnloadNum.getText().toString())) {
                                mEtCheckNum.setText(editable.toString());
                            } else {
                                mEtCheckNum.setText(mEtIntelligentGoodsUnloadNum.getText().toString());
                            }
                            break;

                    }

                }
            });
            // Mirror of the load watcher for the unload field: rule 2 copies the unload value,
            // rule 1 ignores it, rules 3 and 4 compare against the load field.
            mEtIntelligentGoodsUnloadNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int rule = mRule;
                    // Same guard as the load watcher, with the roles of the two fields swapped.
                    if ((rule == 3 || rule == 4) && (DataUtils.isNullString(editable) || DataUtils.isNullString(mEtIntelligentGoodsLoadNum.getText()))) {
                        return;
                    }
                    switch (rule) {
                        case 1:
                            break;
                        case 2:
                            mEtCheckNum.setText(editable.toString());
                            break;
                        case 3:
                            if (Double.parseDouble(editable.toString()) < Double.parseDouble(mEtIntelligentGoodsLoadNum.getText().toString())) {
                                mEtCheckNum.setText(editable.toString());
                            } else {
                                mEtCheckNum.setText(mEtIntelligentGoodsLoadNum.getText().toString());
                            }
                            break;
                        case 4:
                            if (Double.parseDouble(editable.toString()) > Double.parseDouble(mEtIntelligentGoodsLoadNum.getText().toString())) {
                                mEtCheckNum.setText(editable.toString());
                            } else {
                                mEtCheckNum.setText(mEtIntelligentGoodsLoadNum.getText().toString());
                            }
                            break;

                    }

                }
            });
        } else {
            // Only the shared quantity and fee watchers are removed here.
            mEtIntelligentGoodsLoadNum.removeTextChangedListener(NUM_CHANGE_LISTENER);
            mEtIntelligentGoodsUnloadNum.removeTextChangedListener(NUM_CHANGE_LISTENER);
            mEtIntelligentGoodsLoadPrice.removeTextChangedListener(MONEY_CHANGE_LISTENER);
            mEtIntelligentGoodsUnloadPrice.removeTextChangedListener(MONEY_CHANGE_LISTENER);
            mEtIntelligentGoodsOtherPrice.removeTextChangedListener(MONEY_CHANGE_LISTENER);
        }
    }

    /**
     * Quantity watcher: the superclass applies the input limits 6 and 4, then a quantity edit
     * marks mChangeStatus 1 so the next calculation sends deductExes as 0.00 and refreshes the
     * minimum other fee.
     */
    private final NumberLimitTextWatcher NUM_CHANGE_LISTENER = new NumberLimitTextWatcher(6, 4) {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            mChangeStatus = 1;
            isCalculate = true;
            mBtModifyAndSubmit.setText("计算运费");
        }

    };

    /**
     * Fee watcher with limits 6 and 2; it enters calculation mode but leaves mChangeStatus alone,
     * so a fee-only edit is checked against the minimum other fee.
     */
    private final NumberLimitTextWatcher MONEY_CHANGE_LISTENER = new NumberLimitTextWatcher(6, 2) {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            isCalculate = true;
            mBtModifyAndSubmit.setText("计算运费");
        }

    };

    /**
     * Builds the request parameters, or shows a toast and returns null when a quantity is missing
     * or not positive; every caller stops on null. Blank fee fields are sent as 0.00, and
     * hasBackInfo false sends deductExes as 0.00 whatever the field holds.
     */
    private HttpParams generateParams(boolean hasBackInfo) {
        HttpParams params = new HttpParams();

        params.put(KEY_ORDER_ID, mOrderId);

        Editable loadNum = mEtIntelligentGoodsLoadNum.getText();
        if (DataUtils.isNullString(loadNum)) {
            ToastUtils.show(1, "请输入装车数");
            return null;
        }
        // Zero or negative amounts are rejected, e.g. a load of "0" shows the message with the
        // unit appended and returns null.
        if (Double.parseDouble(loadNum.toString().trim()) <= 0) {
            ToastUtils.show(1, "装车数不能小于或等于0" + mExesUnit + "，请检查");
            return null;
        }
        params.put("loadAmount", loadNum.toString().trim());

        Editable unloadNum = mEtIntelligentGoodsUnloadNum.getText();
        if (DataUtils.isNullString(unloadNum)) {
            ToastUtils.show(1, "请输入卸车数");
            return null;
        }
        if (Double.parseDouble(unloadNum.toString().trim()) <= 0) {
            ToastUtils.show(1, "卸车数不能小于或等于0" + mExesUnit + "，请检查");
            return null;
        }
        params.put("unloadAmount", unloadNum.toString().trim());

        // A null or blank load fee is sent as 0.00; the unload fee below follows the same rule.
        Editable loadPrice = mEtIntelligentGoodsLoadPrice.getText();
        if (null != loadPrice) {
            String loadStr = loadPrice.toString().trim();
            params.put("loadExes", DataUtils.isNullString(loadStr) ? "0.00" : loadStr);
        } else {
            params.put("loadExes", "0.00");
        }

        Editable unloadPrice = mEtIntelligentGoodsUnloadPrice.getText();
        if (null != unloadPrice) {
            String unloadStr = unloadPrice.toString().trim();
            params.put("unLoadExes", DataUtils.isNullString(unloadStr) ? "0.00" : unloadStr);
        } else {
            params.put("unLoadExes", "0.00");
        }

        // Only when hasBackInfo is true does the user's other fee reach the server.
        if (hasBackInfo) {
            Editable backInfo = mEtIntelligentGoodsOtherPrice.getText();
            if (null != backInfo) {
                String price = backInfo.toString().trim();
                params.put("deductExes", DataUtils.isNullString(price) ? "0.00" : price);
            } else {
                params.put("deductExes", "0.00");
            }
        } else {
            params.put("deductExes", "0.00");
        }

        return params;
    }

    /**
     * Validates and posts the edited values for a fare calculation; the chosen parameters depend
     * on whether a quantity was edited.
     */
    private void calculateFare() {
        AutoCalculateFareRequest request;
        HttpParams params;
        // Fee-only edit: the other fee must not be below mMinDeductExes, compared with BigDecimal;
        // e.g. minimum 10.00 and input 12.5 give compareTo 1 and proceed, input 8 shows the toast.
        // A blank field counts as 0.00.
        if (mChangeStatus == 0) {
            Editable otherFare = mEtIntelligentGoodsOtherPrice.getText();
            String trim = DataUtils.isNullString(otherFare) ? "0.00" : otherFare.toString().trim();
            BigDecimal bigDecimal = new BigDecimal(trim);
            BigDecimal minDeductExesDecimal = new BigDecimal(mMinDeductExes);
            if (bigDecimal.compareTo(minDeductExesDecimal) >= 0) {
                params = generateParams(true);

                if (null == params) {
                    return;
                }

                request = new AutoCalculateFareRequest(getActivity(), mChangeStatus, params);
            } else {
                ToastUtils.show(1, "其他费必须大于等于" + mMinDeductExes + "元");
                return;
            }
        } else {
            // After a quantity edit the other fee is sent as 0.00, and the server returns a new
            // deduct fee that becomes the new minimum.
            params = generateParams(false);

            if (null == params) {
                return;
            }

            request = new AutoCalculateFareRequest(getActivity(), mChangeStatus, params);
        }

        // Detached before the request so writing the returned fee into the other-fee field does
        // not flip the button back into calculation mode.
        setTextChangedListener(false);

        NetUtils.getInstance().startRequest(request, getLoadingDialog(), new OnCompatibleResponseListener() {

            @Override
            public void onSuccess(String response) {
                AutoCalculateFareDataBean dataBean = GsonUtils.format(response, AutoCalculateFareDataBean.class);
                // A successful calculation clears any earlier failure so confirmation is allowed
                // again.
                canshou=true;
                AutoCalculateFareDataBean.DataBean dataBeanData = dataBean.getData();
                String deductExes = dataBeanData.getDeductExes();
                if (mChangeStatus == 1) {
                    mMinDeductExes = deductExes;//刷新其他费用的下限值
                }
                // The other-fee field takes the server's value in both modes; the total shown is
                // the server's total.
                mEtIntelligentGoodsOtherPrice.setText(deductExes);
                mTvIntelligentGoodsFareTotal.setText(dataBeanData.getTotalAmount()+"元");
                isCalculate = false;

                // Back to the fee-only state, so the next fee edit is checked against the possibly
                // updated minimum.
                mChangeStatus = 0;
                mBtModifyAndSubmit.setText("修改并确认收货");
                setTextChangedListener(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Code -1 only shows the message; isCalculate stays true, so the next button press
                // calculates again.
                if (errorCode == -1) {
                    ToastUtils.show(2, msg);
                } else{
                    // Any other failure leaves calculation mode but blocks confirmation; the
                    // button then shows this message until a later calculation succeeds.
                    canshou=false;
                    mErrorInfo=msg;
                    isCalculate = false;
                    mChangeStatus = 0;
                    mBtModifyAndSubmit.setText("修改并确认收货");
                }
                // The watchers are attached again after either outcome.
                setTextChangedListener(true);
            }
        });

    }

    /**
     * Submits the edited receipt with the current other fee and the remark from the confirm
     * dialog; a failed validation in generateParams aborts with its toast.
     */
    private void modifyAndConfirmReceipt(String auditRemark) {
        HttpParams params = generateParams(true);

        if (null == params) {
            return;
        }

        StartSmartReceiptRequest request = new StartSmartReceiptRequest(getActivity());

        request.modifySmartReceipt(params);
        request.setAuditRemark(auditRemark);

        // On success shows the returned text, posts a refresh event with code 1005, and returns
        // the position and order id to the caller.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (data, msg) -> {
            ToastUtils.show(3, data);

            EventBus.getDefault().post(new RefreshDataEvent(1005));
            Intent intent = new Intent();
            intent.putExtra(KEY_POSITION, mCurrentPosition);
            intent.putExtra(KEY_ORDER_ID, mOrderId);
            setActivityResult(intent);
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtModifyAndSubmit) {
            // isCalculate is true after any edit since the last calculation, so confirmation
            // requires a fresh calculation first.
            if (isCalculate) {
                calculateFare();
            } else {
                // canshou is false only after a calculation failure other than code -1.
                if (canshou) {
                    mConfirmReceiptDialog.show("请核对好运单信息，确定要修改并进行收货吗?",
                            null);
                } else {
                    ToastUtils.show(1,mErrorInfo);
                }
            }

        } else {
            int id = v.getId();
            if (id == R.id.tv_intelligent_goods_order_number) {
                // Copies the order number to the clipboard with the label for waybill number.
                ClipboardUtils.copy(getContext(), "运单号", mOrderNum);
            } else if (id == R.id.tv_intelligent_goods_other_price_tips) {
                // Explains the other fee in a popup anchored to the tapped tip view.
                mTipWindow.showTips(v, "包含路耗及其他扣除费用");
            }
        }
    }

}
