/*
 * Edits and confirms receipt of a smart waybill. The screen fills its fields from the
 * SmartOrderListDataBean passed to start, loads the sub-waybill rows over the network, and lets
 * the user change fees or a row's load and unload amounts. Any fee edit or row change sets
 * isCalculate, which turns the submit button into a fare-calculation trigger. calculateFare posts
 * the values from generateParams and writes back the returned other fee and total. Only when no
 * calculation is pending and the last one did not fail does submit open the confirmation dialog,
 * whose callback sends the receipt and returns the row position and order id to the caller.
 * initView must run before initCreate, because initCreate attaches the fee watcher that initView
 * creates.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.adapter.SubWaybillReceiptListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.AutoCalculateFareDataBean;
import com.weltedor.freight_owner_android.waybill.bean.SmartOrderListDataBean;
import com.weltedor.freight_owner_android.waybill.bean.SubWaybillModifyUnloadAmountDataBean;
import com.weltedor.freight_owner_android.waybill.dialog.ConfirmReceiptDialog;
import com.weltedor.freight_owner_android.waybill.request.AutoCalculateFareRequest;
import com.weltedor.freight_owner_android.waybill.request.SplitOrderDetailsRequest;
import com.weltedor.freight_owner_android.waybill.request.StartSmartReceiptRequest;
import com.weltedor.freight_owner_android.waybill.request.SubWaybillModifyUnloadAmountRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.OrderSplitListBean;
import com.weltedor.tools.bean.SplitOrderDetailsDataBean;
import com.weltedor.tools.dialog.ModifySubWaybillOrderInfoDialog;
import com.weltedor.tools.dialog.popup.TipsPopupWindow;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.request.IRequest;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.NumberLimitTextWatcher;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:   智能运单修改收货
 */
public class ModifySubSmartWaybillReceiptActivity extends NormalActivity {

    /** 装卸总数 */
    TextView mTvTotalNum;

    /** 装货数量 */
    ShapeEditText mEtLoadNum;

    /** 卸货数量 */
    ShapeEditText mEtUnloadNum;

    /**
     * 数量单位
     */
    private TextView mTvUnloadNumUnit;
    private TextView mTvLoadNumUnit;
    /**
     * Shows the same goods unit as the load and unload unit labels.
     */
    private TextView mTvCheckNumUnit;

    /**
     * Extra key under which start stores the parcelable order data that initCreate reads back.
     */
    private static final String KEY_DATA = "data";

    /** 当前索引 */
    private int mCurrentPosition;
    private RecyclerView mRvSubWaybillReceiptList;
    /**
     * Fed once by showSubWaybillReceiptListData. Its addFirstData result decides whether the
     * show-more text appears, toggleData switches the row display, and modifySubWaybillTonnage
     * updates one row after the edit dialog succeeds.
     */
    SubWaybillReceiptListAdapter mSubWaybillReceiptListAdapter;
    /**
     * Its label tracks isCalculate: it reads 计算运费 while a recalculation is pending and 修改并确认收货
     * after one finishes.
     */
    ShapeButton mBtSubmit;

    /**
     * Shared by the three fee boxes and held in a field so calculateFare can detach it while the
     * server's other fee is written back.
     */
    private NumberLimitTextWatcher mTextWatcher;

    private TipsPopupWindow mTipWindow;
    /**
     * Its callback passes only the entered reason on to modifyAndConfirmReceipt.
     */
    private ConfirmReceiptDialog mConfirmReceiptDialog;

    /** 运单号 */
    private TextView mTvWaybillNumber;
    /** 装货费用 */
    private ShapeEditText mEtLoadPrice;
    /** 卸货费用 */
    private ShapeEditText mEtUnloadPrice;
    /** 其他费用 */
    private ShapeEditText mEtOtherPrice;
    /** 总运费 */
    private TextView mTvFareTotal;

    private TextView mTvGoodsValue, mTvCalculateType;
    /**
     * showGoodsFreight fills these either as percentages or as fixed amounts in the goods unit,
     * depending on the rise-range type.
     */
    private ShapeEditText mEvRiseValue, mEvLostValue;
    private TextView mTvLostUnit, mTvRiseUnit, mTvPriceTitle;

    /**
     * Filled by showShippingInfo from either the fleet fields or the driver fields.
     */
    private ImageView mIvCarrierAvatar;
    private TextView mTvCarrierInfoOne;
    private TextView mTvCarrierInfoTwo;

    /**
     * Settlement quantity box, kept in step with the load and unload boxes according to mRule.
     */
    private ShapeEditText mEtCheckNum;
    private TextView mTtvCheckRule;

    private ShapeTextView mTvShowMoreSubWaybillReceipt;

    /**
     * mUnit is appended to every quantity display. mLoadAmount and mUnloadAmount are the
     * quantities that generateParams sends; they are set from the order data and from sub-waybill
     * edit responses, not from typing in the load or unload boxes.
     */
    String mUnit, mLoadAmount, mUnloadAmount;

    /**
     * Used to load the sub-waybills, in every parameter set, and in the result intent.
     */
    private String mOrderId = "";
    /**
     * Server message from the last failed calculation, shown as a toast when submit is pressed
     * while canshou is false.
     */
    private String mErrorInfo = "";
    /** 其他费最小金额 */
    private String mMinDeductExes;
    /** 为真时每个分运单都可修改装货数 */
    boolean isManyTime;
    /** 是否需要重新计算运费 */
    boolean isCalculate;
    /** 0 修改了费用，1 修改了分运单数量 */
    int mChangeStatus = 0;
    /** 是否可以收货 */
    private boolean canshou = true;
    /** 结算规则 */
    private int mRule = 1;

    /**
     * After a successful receipt, the caller's position value and the order id are returned under
     * these keys.
     */
    public static final String KEY_ORDER_ID = "orderId", KEY_POSITION = "position";

    /**
     * The resultId is stored under KEY_POSITION and comes back unchanged as the position in the
     * result intent.
     */
    public static void start(BaseActivity activity, SmartOrderListDataBean data, int resultId,
                             BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(activity, ModifySubSmartWaybillReceiptActivity.class);
        intent.putExtra(KEY_POSITION, resultId);
        intent.putExtra(KEY_DATA, data);
        activity.startActivityForResult(intent, callback);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_modify_sub_smart_waybill_receipt;
    }

    @Override
    protected void initView() {
        // The controls must be bound before the dialogs and the list use them. The fee watcher is
        // created here because initCreate attaches it.
        setPageTitle("修改收货");
        initControls();
        initTipsDialog();
        initSubWaybillReceiptList();
        // After its own limiting, any change marks the fare as stale and relabels the button, so
        // the next press recalculates instead of confirming.
        mTextWatcher = new NumberLimitTextWatcher(6, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // 费用改动后需要重新计算运费
                isCalculate = true;
                mBtSubmit.setText("计算运费");
            }
        };
    }

    @Override
    protected void initCreate(Bundle bundle) {
        // Nothing is filled if the data extra is missing; the page then has no order id and no
        // watchers on its inputs.
        SmartOrderListDataBean data = getParcelable(KEY_DATA);
        if (data != null) {
            mCurrentPosition = getInt(KEY_POSITION, 0);
            mOrderId = data.getOrderId();
            // Any positive count allows editing the load amount on every sub-waybill row, not just
            // the first.
            isManyTime = data.getIsManyTime() > 0;
            showShippingInfo(data);
            showGoodsFreight(data);
            showSubWaybillReceiptListData();
            // Watchers are attached last so the initial values written by the show methods do not
            // mark the fare as stale.
            setTextChangedListener(true);
        }
    }

    @Override
    protected void initContentTopLayout(FrameLayout topLayout) {
        // 顶部提示
        int distance = WindowUtils.dp2px(getContext(), 12f);
        ShapeTextView shapeTextView = new ShapeTextView(getContext());
        shapeTextView.setText("磅单图片点击可查看大图，长按可替换磅单");
        shapeTextView.setLineSpacing(WindowUtils.dp2px(getContext(), 3f), 1.f);
        shapeTextView.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_one));
        shapeTextView.setBackgroundColor(OtherUtils.formatColorRes(getContext(), R.color.c_fef7e5));
        shapeTextView.setPadding(distance, distance, distance, distance);
        topLayout.addView(shapeTextView);
    }

    /**
     * 控件的初始化，将view为对象变量，便于赋值时方便调用
     */
    private void initControls() {
        mRvSubWaybillReceiptList = findViewById(R.id.rv_sub_waybill_receipt_list);// 分运单收货列表
        // 查看更多分运单收货
        mTvShowMoreSubWaybillReceipt = findViewById(R.id.tv_show_more_sub_waybill_receipt);
        mIvCarrierAvatar = findViewById(R.id.iv_carrier_avatar);
        mTvCarrierInfoOne = findViewById(R.id.tv_carrier_info_one);
        mTvCarrierInfoTwo = findViewById(R.id.tv_carrier_info_two);
        mTvWaybillNumber = findViewById(R.id.tv_waybill_number);// 运单号
        mTvTotalNum = findViewById(R.id.tv_total_num);// 装卸总数
        mEtLoadPrice = findViewById(R.id.et_load_price);// 装货费用
        mEtUnloadPrice = findViewById(R.id.et_unload_price);// 卸货费用
        mEtOtherPrice = findViewById(R.id.et_other_price);// 其他费用
        mTvFareTotal = findViewById(R.id.tv_fare_total);// 总运费
        mBtSubmit = findViewById(R.id.bt_submit);
        mEtLoadNum = findViewById(R.id.et_load_num);
        mEtUnloadNum = findViewById(R.id.et_unload_num);
        mTvLoadNumUnit = findViewById(R.id.tv_load_num_unit);
        mTvUnloadNumUnit = findViewById(R.id.tv_unload_num_unit);
        mTvCheckNumUnit = findViewById(R.id.tv_check_num_unit);
        mEtCheckNum = findViewById(R.id.et_check_num);
        mTtvCheckRule = findViewById(R.id.tv_check_rule);

        mEvLostValue = findViewById(R.id.et_allow_range_ton);
        mEvRiseValue = findViewById(R.id.et_allow_rise_ton);
        mTvGoodsValue = findViewById(R.id.et_goods_price);
        mTvCalculateType = findViewById(R.id.tv_allow_rise_ton_type);
        // These limit watchers do not mark the fare as stale, unlike the fee watcher.
        mEvRiseValue.addTextChangedListener(new NumberLimitTextWatcher(3, 2));
        mEvLostValue.addTextChangedListener(new NumberLimitTextWatcher(3, 2));
        mTvLostUnit = findViewById(R.id.tv_allow_range_ton_unit);
        mTvRiseUnit = findViewById(R.id.tv_allow_rise_ton_unit);
        mTvPriceTitle = findViewById(R.id.tv_goods_price_title);
        // One handler, onClick, serves the show-more text, the other-fee tip icon and the submit
        // button.
        setOnClickListener(R.id.tv_show_more_sub_waybill_receipt, R.id.tv_other_price_tips, R.id.bt_submit);
    }

    /**
     * 对话框的初始化
     */
    private void initTipsDialog() {
        // 提示弹窗
        mTipWindow = new TipsPopupWindow(getContext());
        // 确认收货的确认辅助框
        mConfirmReceiptDialog = new ConfirmReceiptDialog(getContext(), (auditStatus, reason) -> modifyAndConfirmReceipt(reason));
    }

    /**
     * 分运单收货列表的初始化
     */
    private void initSubWaybillReceiptList() {
        // Vertical scrolling and nested scrolling are both turned off, so the list's rows move
        // only with whatever contains the list.
        mRvSubWaybillReceiptList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {// 禁止滚动
                return false;
            }
        });
        mRvSubWaybillReceiptList.setNestedScrollingEnabled(false);
        mSubWaybillReceiptListAdapter = new SubWaybillReceiptListAdapter(getCurrentActivity());
        mRvSubWaybillReceiptList.setAdapter(mSubWaybillReceiptListAdapter);
        // 分运单收货列表点击监听
        mSubWaybillReceiptListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the modify button inside a row opens the edit dialog; other child clicks do
            // nothing.
            if (view.getId() == R.id.btn_modify_current_order_info) {
                OrderSplitListBean bean = mSubWaybillReceiptListAdapter.getData().get(position);
                // Load editing is enabled only for the first row unless isManyTime is set. The
                // unload area is configured for every row.
                new ModifySubWaybillOrderInfoDialog.Builder(getCurrentActivity(), 4)
                        .setSpiltOrderNum(bean.getOrderNum()).setNowPosition(position)
                        .configLoadNumArea(isManyTime || position == 0, true, bean.getLoadAmount())
                        .configUnloadNumArea("卸车数", bean.getUnloadAmount())
                        .setExesUnit(mUnit).setOnListener(new ModifySubWaybillOrderInfoDialog.OnListener() {
                             @Override
                             public IRequest getSubmitInfoRequest(boolean isLoadReceiptEdit, double totalPrice, double goodsPrice, boolean isCanNotModifyPrice, double priceRise) {
                                 // With load editing, the request carries both totalPrice and
                                 // goodsPrice; otherwise only goodsPrice is sent.
                                 if (isLoadReceiptEdit) {
                                     return new SubWaybillModifyUnloadAmountRequest(getContext(), bean.getOrderSplitId(), totalPrice, goodsPrice, isManyTime);
                                 } else {
                                     return new SubWaybillModifyUnloadAmountRequest(getContext(), bean.getOrderSplitId(), goodsPrice, isManyTime);
                                 }
                             }

                             @Override
                             public void onModifySubWaybillOrderInfo(int position, String response, double loadAmount, double unloadAmount, double priceRise) {
                                 // The row is updated with the dialog's amounts, while the page
                                 // quantities come from the server's response.
                                 SubWaybillModifyUnloadAmountDataBean bean = GsonUtils.format(response, SubWaybillModifyUnloadAmountDataBean.class);
                                 mSubWaybillReceiptListAdapter.modifySubWaybillTonnage(position, loadAmount, unloadAmount);
                                 SubWaybillModifyUnloadAmountDataBean.DataBean data = bean.getData();
                                 // The page load amount follows the server only for the first row
                                 // or with isManyTime, matching which rows allow load editing. The
                                 // unload amount is always replaced, and both setText calls also
                                 // drive the check-number watchers.
                                 if (position == 0 || isManyTime) {
                                     mLoadAmount = String.valueOf(data.getLoadAmount());
                                     mEtLoadNum.setText(mLoadAmount);
                                 }
                                 mUnloadAmount = String.valueOf(data.getUnloadAmount());
                                 mEtUnloadNum.setText(mUnloadAmount);
                                 mTvTotalNum.setText(mLoadAmount + mUnit + "/" + mUnloadAmount + mUnit);
                                 // A quantity change makes the next calculation send the other fee
                                 // as zero and adopt the server's deduction as the new minimum.
                                 mChangeStatus =  1;
                                 isCalculate = true;
                                 mBtSubmit.setText("计算运费");
                             }
                         }).show();

            }
        });
    }

    /**
     * 判断文本是否为可解析的数字
     */
    private static boolean isNumeric(CharSequence text) {
        // Null, and any text Double.parseDouble rejects (including empty text), counts as
        // non-numeric. Surrounding whitespace and forms such as 1e3 are accepted.
        if (text == null) {
            return false;
        }
        try {
            Double.parseDouble(text.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 设置输入框的监听
     */
    private void setTextChangedListener(boolean isSet) {
        // True attaches the shared fee watcher to the three fee boxes and new quantity watchers to
        // the load and unload boxes. False detaches only the shared fee watcher.
        if (isSet) {
            mEtLoadPrice.addTextChangedListener(mTextWatcher);
            mEtUnloadPrice.addTextChangedListener(mTextWatcher);
            mEtOtherPrice.addTextChangedListener(mTextWatcher);
            mEtLoadNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Rules 3 and 4 compare both numbers, so they wait until both boxes parse.
                    // Rules 1 and 2 copy text without checking it.
                    if ((mRule == 3 || mRule == 4) && (!isNumeric(s) || !isNumeric(mEtUnloadNum.getText()))) {
                        return;
                    }
                    // Rule 1 copies the load, rule 2 ignores load edits, and rules 3 and 4 keep
                    // the smaller or larger of the two boxes. Example under rule 3: load 30.5 and
                    // unload 29.8 give 29.8. On a tie the unload text is used.
                    switch (mRule) {
                        case 1:
                            mEtCheckNum.setText(s.toString());
                            break;
                        case 2:

                            break;
                        case 3:
                            if (Double.parseDouble(s.toString()) < Double.parseDouble(mEtUnloadNum.getText().toString())) {
                                mEtCheckNum.setText(s.toString());
                            } else {
                                mEtCheckNum.setText(mEtUnloadNum.getText().toString());
                            }
                            break;
                        case 4:
                            if (Double.parseDouble(s.toString()) > Double.parseDouble(mEtUnloadNum.getText().toString())) {
                                mEtCheckNum.setText(s.toString());
                            } else {
                                mEtCheckNum.setText(mEtUnloadNum.getText().toString());
                            }
                            break;
                    }
                }
            });
            mEtUnloadNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ((mRule == 3 || mRule == 4) && (!isNumeric(s) || !isNumeric(mEtLoadNum.getText()))) {
                        return;
                    }
                    // Mirror of the load watcher: rule 2 copies the unload text, rule 1 ignores
                    // it, and rules 3 and 4 pick the smaller or larger value. On a tie the load
                    // text is used.
                    switch (mRule) {
                        case 1:

                            break;
                        case 2:
                            mEtCheckNum.setText(s.toString());
                            break;
                        case 3:
                            if (Double.parseDouble(s.toString()) < Double.parseDouble(mEtLoadNum.getText().toString())) {
                                mEtCheckNum.setText(s.toString());
                            } else {
                                mEtCheckNum.setText(mEtLoadNum.getText().toString());
                            }
                            break;
                        case 4:
                            if (Double.parseDouble(s.toString()) > Double.parseDouble(mEtLoadNum.getText().toString())) {
                                mEtCheckNum.setText(s.toString());
                            } else {
                                mEtCheckNum.setText(mEtLoadNum.getText().toString());
                            }
                            break;
                    }
                }
            });
        } else {
            // The quantity watchers stay in place; only fee edits are silenced.
            mEtLoadPrice.removeTextChangedListener(mTextWatcher);
            mEtUnloadPrice.removeTextChangedListener(mTextWatcher);
            mEtOtherPrice.removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * 显示运输信息
     *
     * @param data      运单列表中的数据
     */
    private void showShippingInfo(SmartOrderListDataBean data) {
        // A fleet flag of 1 uses the fleet photo and name, and any other value uses the driver's.
        // The photo name is appended to a fixed storage prefix, and a default driver icon is
        // passed along to the image helper.
        String imageUrl;
        String name;
        // 是车队还是个人
        if (data.getOrderIsFleet() == 1) {
            imageUrl = "https://storage.example/" + data.getFleetPhoto();
            name = data.getFleetName();
        } else {
            imageUrl = "https://storage.example/" + data.getDriverPhoto();
            name = data.getDriverName();
        }
        GlideUtils.glideShowImage(mIvCarrierAvatar, imageUrl, R.mipmap.ic_default_driver);

        // 车牌信息
        String plate = data.getCarPlateNumber() + "";
        mTvCarrierInfoOne.setText(name + "    " + plate);

        // 货物信息
        mUnit = data.getShipperGoodsExesUnit();
        // The goods line reads name, three spaces, price, 元/ and the unit, followed by a rise
        // marker when the rise state is 2.
        StringBuilder builder = new StringBuilder();
        builder.append(data.getShipperGoodsName());
        builder.append("   ");


        // 价格单位
        builder.append(data.getOrderPrice());
        builder.append("元/");
        builder.append(mUnit);
        if (data.getZhangdunState() == 2) {
            builder.append("   发生涨吨");
        }
        mTvCarrierInfoTwo.setText(builder.toString());
    }

    /**
     * 显示运费的相关信息
     * @param data      运单的数据
     */
    private void showGoodsFreight(SmartOrderListDataBean data) {
        // The rule is read first because the check number written here, and the quantity watchers
        // attached later, depend on mRule. Example: load 30 and unload 28.5 give 28.5 under rule 3
        // and 30 under rule 4. On a tie both rules show the load. An unknown rule only shows a
        // failure label.
        mRule = data.getDriverRule();
        switch (mRule) {
            case 1:
                mTtvCheckRule.setText("按装车数结算");
                mEtCheckNum.setText(data.getLoadAmount());
                break;
            case 2:
                mTtvCheckRule.setText("按卸车数结算");
                mEtCheckNum.setText(data.getUnloadAmount());
                break;
            case 3:
                mTtvCheckRule.setText("按少结算");
                if (Double.parseDouble(data.getLoadAmount()) > Double.parseDouble(data.getUnloadAmount())) {
                    mEtCheckNum.setText(data.getUnloadAmount());
                } else {
                    mEtCheckNum.setText(data.getLoadAmount());
                }
                break;
            case 4:
                mTtvCheckRule.setText("按多结算");
                if (Double.parseDouble(data.getLoadAmount()) < Double.parseDouble(data.getUnloadAmount())) {
                    mEtCheckNum.setText(data.getUnloadAmount());
                } else {
                    mEtCheckNum.setText(data.getLoadAmount());
                }
                break;
            default:
                mTtvCheckRule.setText("结算规则获取失败");
        }

        mTvCheckNumUnit.setText(data.getShipperGoodsExesUnit());
        String orderNum = data.getOrderNum();
        mTvWaybillNumber.setText(orderNum);
        // 装货重量
        mLoadAmount = data.getLoadAmount();
        mUnloadAmount = data.getUnloadAmount();
        mTvLoadNumUnit.setText(mUnit);
        mTvUnloadNumUnit.setText(mUnit);
        mEtLoadNum.setText(mLoadAmount);
        mEtUnloadNum.setText(mUnloadAmount);
        mTvTotalNum.setText(mLoadAmount + mUnit + "/" + mUnloadAmount + mUnit);
        // 装货费用
        mEtLoadPrice.setText(data.getLoadExes());
        // 卸货费用
        mEtUnloadPrice.setText(data.getUnLoadExes());

        // 其他费用
        mMinDeductExes = data.getDeductExes();
        // The order's deduction becomes the minimum other fee that calculateFare enforces while
        // only fees have changed.
        mEtOtherPrice.setText(mMinDeductExes);

        // 货值
        mTvGoodsValue.setText("" + data.getShipperGoodsMoney());

        String shipperGoodsRiseRangeTonType = data.getShipperGoodsRiseRangeTonType();
        // Type 1 stores rise and loss as fractions and shows them as percentages, so 0.5 is shown
        // as 50.0 with a % sign. Any other type shows the raw values with the goods unit. The type
        // string must be non-null here.
        if (shipperGoodsRiseRangeTonType.equals("1")) {
            double riseDouble = Double.parseDouble(data.getShipperGoodsRiseTon()) * 100;
            mEvRiseValue.setText(riseDouble + "");
            double lostDouble = Double.parseDouble(data.getShipperGoodsRangeTon()) * 100;
            mEvLostValue.setText(lostDouble + "");

            mTvRiseUnit.setText("%");
            mTvLostUnit.setText("%");

            mTvCalculateType.setText("百分比");
            mTvPriceTitle.setText("整车货值");
        } else {
            mEvRiseValue.setText(data.getShipperGoodsRiseTon() + "");
            mEvLostValue.setText(data.getShipperGoodsRangeTon() + "");
            mTvLostUnit.setText(data.getShipperGoodsExesUnit());
            mTvRiseUnit.setText(data.getShipperGoodsExesUnit());

            mTvCalculateType.setText("固定值");
            mTvPriceTitle.setText("单位货值");
        }
        // 显示总运费
        showFareTotalInfo(data.getTotalAmount());
    }

    /**
     * 显示分运单收货的列表
     */
    private void showSubWaybillReceiptListData() {
        // Loads the rows for mOrderId behind the loading dialog. The adapter's return value
        // decides whether the show-more text is visible.
        SplitOrderDetailsRequest request = new SplitOrderDetailsRequest(getActivity(), mOrderId);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), result -> {
            SplitOrderDetailsDataBean bean = GsonUtils.format(result, SplitOrderDetailsDataBean.class);
            boolean isShowMore = mSubWaybillReceiptListAdapter.addFirstData(isManyTime, true, true, mUnit, bean.getData());
            mTvShowMoreSubWaybillReceipt.setVisibility(isShowMore ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 通用参数生成
     * @param haveOther  是否带上输入的其他费用
     * @return      返回参数
     */
    private HttpParams generateParams(boolean haveOther) {
        // Shared by fare calculation and receipt confirmation. Empty quantities fall back to
        // 0.000, and empty or missing fees to 0.00 after trimming. When haveOther is false, the
        // other fee is sent as 0.00 whatever is typed.
        HttpParams params = new HttpParams();
        params.put("orderId", mOrderId);
        String loadAmount, unloadAmount;
        loadAmount = DataUtils.isNullString(mLoadAmount) ? "0.000" : mLoadAmount;
        unloadAmount = DataUtils.isNullString(mUnloadAmount) ? "0.000" :  mUnloadAmount;

        params.put("loadAmount", loadAmount);
        params.put("unloadAmount", unloadAmount);
        String defaultPrice = "0.00";
        Editable editable = mEtLoadPrice.getText();
        if (editable != null) {
            String exes = editable.toString().trim();
            params.put("loadExes", DataUtils.isNullString(exes) ? defaultPrice : exes);
        } else {
            params.put("loadExes", defaultPrice);
        }
        Editable text = mEtUnloadPrice.getText();
        if (text != null) {
            String exes = text.toString().trim();
            params.put("unLoadExes", DataUtils.isNullString(exes) ? defaultPrice : exes);
        } else {
            params.put("unLoadExes", defaultPrice);
        }
        if (haveOther) {
            Editable otherText = mEtOtherPrice.getText();
            if (otherText != null) {
                String exes = otherText.toString().trim();
                params.put("deductExes", DataUtils.isNullString(exes) ? defaultPrice : exes);
            } else {
                params.put("deductExes", defaultPrice);
            }
        } else {
            params.put("deductExes", defaultPrice);
        }
        return params;
    }

    /**
     * 自动运费运算
     */
    private void calculateFare() {
        // mChangeStatus selects the mode. With 0 (fees edited), the other fee must not be below
        // mMinDeductExes and is sent. With 1 (a row amount changed), it is sent as 0.00 and the
        // server supplies a new one. Example: minimum 50.00 and input 30 shows a toast and sends
        // nothing; input 50 passes, since BigDecimal comparison treats 50 and 50.00 as equal.
        AutoCalculateFareRequest request;
        if (mChangeStatus == 0) {
            Editable otherText = mEtOtherPrice.getText();
            // Empty other-fee text is compared as 0.00.
            String otherExes = DataUtils.isNullString(otherText) ? "0.00" : otherText.toString().trim();
            BigDecimal decimalInput = new BigDecimal(otherExes);
            BigDecimal decimalDefault = new BigDecimal(mMinDeductExes);
            if (decimalInput.compareTo(decimalDefault) < 0) {
                // 其他费不能小于最小金额
                ToastUtils.show(1, "其他费必须大于等于" + mMinDeductExes + "元");
                return;
            }
            request = new AutoCalculateFareRequest(getActivity(), mChangeStatus, generateParams(true));
        } else {
            request = new AutoCalculateFareRequest(getActivity(), mChangeStatus, generateParams(false));
        }
        // The fee watcher is removed during the request so that writing the returned other fee
        // does not set isCalculate again. Both callbacks re-attach it.
        setTextChangedListener(false);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                AutoCalculateFareDataBean bean = GsonUtils.format(data, AutoCalculateFareDataBean.class);
                canshou = true;
                AutoCalculateFareDataBean.DataBean dataBean = bean.getData();
                String exes = dataBean.getDeductExes();
                // After a quantity change, the server's other fee becomes the new minimum; after a
                // fee-only change the minimum stays.
                if (mChangeStatus == 1) {
                    mMinDeductExes = exes;
                }
                mEtOtherPrice.setText(exes);
                showFareTotalInfo(dataBean.getTotalAmount());
                isCalculate = false;
                mChangeStatus =  0;
                mBtSubmit.setText("修改并确认收货");
                // 重新添加输入监听
                setTextChangedListener(true);
            }

            @Override
            public void onFailure(int responseCode, String message) {
                // Code -1 only shows the message and leaves isCalculate set, so the next press
                // retries. Other failures clear the pending state but set canshou to false, so
                // submit shows the stored message instead of the dialog until a calculation
                // succeeds.
                if (responseCode == -1) {
                    ToastUtils.show(2, message);
                } else {
                    canshou = false;
                    mErrorInfo = message;
                    isCalculate = false;
                    mChangeStatus = 0;
                    mBtSubmit.setText("修改并确认收货");
                }
                // 重新添加输入监听
                setTextChangedListener(true);
            }
        });
    }

    /**
     * 修改并确认收货
     *
     * @param audit     审核备注
     */
    private void modifyAndConfirmReceipt(String audit) {
        // 确认收货请求
        StartSmartReceiptRequest request = new StartSmartReceiptRequest(getActivity());
        // Sends all current fees, including the typed other fee, together with the reason entered
        // in the dialog.
        request.modifySmartReceipt(generateParams(true));
        request.setAuditRemark(audit);
        // 进行网络请求
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (msg, nothing) -> {
            // On success, a refresh event is posted for any EventBus subscribers, and the caller
            // gets back the position it passed to start and the order id.
            ToastUtils.show(3, msg);
            // 成功则返回，并刷新数据
            EventBus.getDefault().post(new RefreshDataEvent(1005));
            Intent intent = new Intent();
            intent.putExtra(KEY_POSITION, mCurrentPosition);
            intent.putExtra(KEY_ORDER_ID, mOrderId);
            setActivityResult(intent);
        });
    }

    /**
     * 显示总运费
     * @param fare      总运费
     */
    private void showFareTotalInfo(String fare) {
        // Only the amount is highlighted: colour, 23dp size and bold cover from just after the
        // prefix up to, but not including, the final 元. Example: fare 1200.50 gives a 13-character
        // string, so start is 13-1-7=5 and end is 12, exactly the seven characters of the amount.
        String formatString = "总运费: " + fare + "元";
        int start = formatString.length() - 1 - fare.length(), end = formatString.length() - 1;
        SpannableString string = new SpannableString(formatString);
        string.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_one)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(23, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvFareTotal.setText(string);
    }

    //============================== 监听部分 ==============================

    @Override
    public void onClick(View view) {
        // Submit first runs a pending calculation and stops there. Only when no calculation is
        // pending does it consult canshou.
        int id = view.getId();
        if (id == R.id.tv_show_more_sub_waybill_receipt) {
            // A state of 1 labels the text 收起; any other state labels it 查看更多订单.
            int state = mSubWaybillReceiptListAdapter.toggleData();
            mTvShowMoreSubWaybillReceipt.setText(state == 1 ? "收起" : "查看更多订单");
        } else if (id == R.id.tv_other_price_tips) {
            mTipWindow.showTips(view, "包含路耗及其他扣除费用");
        } else if (id == R.id.bt_submit) {
            if (isCalculate) {
                calculateFare();
                return;
            }
            if (canshou) {
                mConfirmReceiptDialog.show("请核对好运单信息，确定要修改并进行收货吗?", null);
            } else {
                ToastUtils.show(1, mErrorInfo);
            }
        }
    }
}
