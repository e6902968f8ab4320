/*
 * Runs the shipper's receipt screen for one waybill at a time: it loads a waybill by order id,
 * fills in the route, carrier, receipt-image grid and amount fields, recalculates the deduction
 * while the settlement quantity or fare is typed, then checks the inputs and submits the receipt.
 * Each fetch returns up to three entries that fill the ORDER_IDS slots for previous, current and
 * next; horizontal pull gestures load a neighbour, and a successful receipt moves to the next
 * waybill, else the previous one, else closes the page. The text watchers are detached before a
 * waybill is rendered and reattached afterwards, so filling fields with setText does not trigger
 * calculateData. Receipt images live in mShipperReceiptImageList; the upload, replace and delete
 * callbacks change that list, and notifyDataSetChanged redraws the grid from it.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.dialog.SelectedOilRateDialog;
import com.weltedor.freight_owner_android.waybill.FareCalculationUtils;
import com.weltedor.freight_owner_android.waybill.adapter.ReceiptImageAdapter;
import com.weltedor.freight_owner_android.waybill.bean.ReceiptImageListDataBean;
import com.weltedor.freight_owner_android.waybill.bean.WaybillReceiptDataBean;
import com.weltedor.freight_owner_android.waybill.request.DeletePicRequest;
import com.weltedor.freight_owner_android.waybill.request.GetWaybillReceiptDataRequest;
import com.weltedor.freight_owner_android.waybill.request.SetReturnPicInfoRequest;
import com.weltedor.freight_owner_android.waybill.request.StartReceiptRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.OilRateListDataBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.NumberLimitTextWatcher;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 运单结算列表
 */
public class WaybillReceiptActivity extends NormalActivity {


    /**
     * Route and carrier views, filled by showShippingInfo each time a waybill is shown.
     */
    private DrawableTextView mTvShippingMileage;
    private TextView mTvStartShippingArea;
    private TextView mTvEndShippingArea;
    private TextView mTvStartShippingTime;
    private TextView mTvEndShippingTime;
    private ImageView mIvCarrierAvatar;
    private TextView mTvCarrierInfoOne;
    private TextView mTvCarrierInfoTwo;

    /**
     * 运单号
     */
    private TextView mTvWaybillNumber;
    /**
     * 货物重量布局
     */
    private LinearLayout mLlQualityArea;
    /**
     * Read only when mLlQualityArea is visible, but showGoodsFreight hides that area on every
     * load; while it stays hidden, startReceipt sends quantity "0" with mUnit instead.
     */
    private ShapeEditText mEtQuality;
    private TextView mTvQualityUnit;
    /**
     * Optional load quantity; startReceipt sends it only when it parses to a value above zero.
     */
    private ShapeEditText mEtLoadNum;
    /**
     * 装货数
     */
    private TextView mTvLoadNumUnit;
    /**
     * Settlement quantity; its watcher reruns calculateData, and startReceipt requires a value
     * above zero.
     */
    private ShapeEditText mEtUnloadNum;
    /**
     * 卸货数
     */
    private TextView mTvUnloadNumUnit;
    /**
     * 结算信息
     */
    private ShapeEditText mEtFareOne;
    /**
     * Output of calculateData; showGoodsFreight resets it to "0.00" for each new waybill.
     */
    private ShapeTextView mTvShipperGoodsDeductExes;
    /**
     * 描述信息
     */
    private TextView mTvFareOneRemark;
    /**
     * Oil payment views; the rate dialog callback in initTipsDialog writes the ratio, oil money,
     * total cash and bonus into them.
     */
    private LinearLayout mLlOilPaymentRatioArea;
    private ShapeTextView mTvOilPaymentRatio;
    /**
     * 百分号标识，比例为“不设置”时隐藏
     */
    private TextView mTvShowPercentTag;
    private LinearLayout mLlOilPriceArea;
    private ShapeTextView mTvOilPrice;
    private LinearLayout mLlTotalCashArea;
    private ShapeTextView mTvTotalCash;
    private LinearLayout mLlBountyArea;
    private ShapeTextView mTvBountyCash;
    private ShapeEditText mEtShipperGoodsReceiptRemark;
    private ShapeButton mBtChangeOilPaymentRatio;
    /**
     * 司机回单列表(带加号)
     */
    private NineGridImageView<String> mGivShipperReceiptInfo;
    /**
     * Reports upload, replace and delete results through the listeners set in initReceiptArea.
     */
    private ReceiptImageAdapter mShipperReceiptImageAdapter;

    /**
     * Slot indices into ORDER_IDS for the previous, current and next waybill.
     */
    private static final int PREVIOUS_ORDER_ID = 0;
    private static final int NOW_ORDER_ID = 1;
    private static final int NEXT_ORDER_ID = 2;
    /**
     * Sentinel id meaning "no waybill in this slot"; the paging listeners and
     * refreshWaybillReceiptData compare against it.
     */
    private static final String NORMAL_ORDER_ID = "0";
    /**
     * All three slots start as the sentinel; getData overwrites them from each response, and
     * initCreate seeds the current slot.
     */
    private final String[] ORDER_IDS = {NORMAL_ORDER_ID, NORMAL_ORDER_ID, NORMAL_ORDER_ID};

    /**
     * 油费比例 对话框
     */
    private SelectedOilRateDialog mSelectedOilRateDialog;

    /**
     * Goods unit from the current waybill; used for the load and unload labels, the submit
     * exesUnit and the validation message.
     */
    private String mUnit;
    /**
     * Unit price of the current order, passed to FareCalculationUtils as the first argument.
     */
    private String mOrderPrice;
    /**
     * 司机回单信息
     */
    private List<ReceiptImageListDataBean> mShipperReceiptImageList;
    /**
     * 当前点击的回单图片位置
     */
    private int mReceiptImagePosition;

    /**
     * Deposit of the current waybill; when above zero the fare hint changes, and startReceipt
     * rejects a fare lower than this amount.
     */
    private double mDepositAmount;

    /**
     * Captain's phone for fleet orders, the driver's otherwise; dialled when the phone icon is
     * tapped.
     */
    private String mPhone;

    private ScrollView mSvScrollToView;

    /**
     * The id travels as the "orderId" extra, which initCreate reads back.
     */
    public static void start(BaseActivity activity, String orderId) {
        Intent intent = new Intent(activity, WaybillReceiptActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_waybill_receipt;
    }

    @Override
    protected void initView() {
        // initControls has to run first, because the later steps use the views it binds; the
        // watchers built by initTextWatcher are attached only once a waybill is shown.
        setPageTitle("运单收货");

        initControls();

        initTipsDialog();

        configRefreshHorizontal();

        initReceiptArea();

        initTextWatcher();
    }

    private String orderId;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Without an id nothing is fetched and the page stays empty; the first load passes type 0,
        // so no spinner has to be finished, and it shows the loading dialog.
        orderId = getString("orderId");
        if (!DataUtils.isNullString(orderId)) {
            ORDER_IDS[NOW_ORDER_ID] = orderId;
            getData(ORDER_IDS[NOW_ORDER_ID], 0, true);
        }
    }

    private void initControls() {
        // The five ids given to setOnClickListener at the end are handled in onClick.
        mSvScrollToView = findViewById(R.id.sv_scroll_to_view);

        mTvShippingMileage = findViewById(R.id.tv_shipping_mileage);
        mTvStartShippingArea = findViewById(R.id.tv_start_shipping_area);
        mTvEndShippingArea = findViewById(R.id.tv_end_shipping_area);
        mTvStartShippingTime = findViewById(R.id.tv_start_shipping_time);
        mTvEndShippingTime = findViewById(R.id.tv_end_shipping_time);

        mIvCarrierAvatar = findViewById(R.id.iv_carrier_avatar);
        mTvCarrierInfoOne = findViewById(R.id.tv_carrier_info_one);
        mTvCarrierInfoTwo = findViewById(R.id.tv_carrier_info_two);
        mTvBonusInfo = findViewById(R.id.tv_bonus_info);

        mTvWaybillNumber = findViewById(R.id.tv_waybill_number);

        mLlQualityArea = findViewById(R.id.ll_quality_area);
        mEtQuality = findViewById(R.id.et_quality);
        mTvQualityUnit = findViewById(R.id.tv_quality_unit);
        mEtLoadNum = findViewById(R.id.et_load_num);
        mTvLoadNumUnit = findViewById(R.id.tv_load_num_unit);
        mEtUnloadNum = findViewById(R.id.et_unload_num);
        mTvUnloadNumUnit = findViewById(R.id.tv_unload_num_unit);

        mEtFareOne = findViewById(R.id.et_fare_one);
        mTvShipperGoodsDeductExes = findViewById(R.id.tv_shipper_goods_deduct_exes);
        mTvFareOneRemark = findViewById(R.id.tv_fare_one_remark);

        mLlOilPaymentRatioArea = findViewById(R.id.ll_oil_payment_ratio_area);
        mTvOilPaymentRatio = findViewById(R.id.tv_oil_payment_ratio);
        mTvShowPercentTag = findViewById(R.id.tv_show_percent_tag);
        mLlOilPriceArea = findViewById(R.id.ll_oil_price_area);
        mTvOilPrice = findViewById(R.id.tv_oil_price);
        mLlTotalCashArea = findViewById(R.id.ll_total_cash_area);
        mTvTotalCash = findViewById(R.id.tv_total_cash);
        mLlBountyArea = findViewById(R.id.ll_bounty_area);
        mTvBountyCash = findViewById(R.id.tv_bounty_cash);

        mEtShipperGoodsReceiptRemark = findViewById(R.id.et_shipper_goods_receipt_remark);

        mBtChangeOilPaymentRatio = findViewById(R.id.bt_change_oil_payment_ratio);

        mLlOilArea = findViewById(R.id.ll_oil_area);

        setOnClickListener(R.id.iv_carrier_phone,
                R.id.tv_waybill_number, R.id.tv_quality_unit,
                R.id.bt_change_oil_payment_ratio, R.id.bt_submit);
    }

    private List<OilRateListDataBean.DataBean> mOilRateListDataBeans = new ArrayList<>();
    private OilRateListDataBean.DataBean mSelectedOilRateDataBean;
    private int mCanOilPay;
    private ShapeLinearLayout mLlOilArea;
    private TextView mTvBonusInfo;

    private void initTipsDialog() {
        // The callback strips '%' so that, for example, "30%" shows as "30" beside the separate
        // percent tag; the "不设置" option hides that tag.
        mSelectedOilRateDialog = new SelectedOilRateDialog(getContext(), selectedOilRateDataBean -> {
            mSelectedOilRateDataBean = selectedOilRateDataBean;
            String oilRate = selectedOilRateDataBean.getOilRate();
            if (oilRate.contains("%")) {
                oilRate = oilRate.replace("%", "");
            }
            mTvOilPaymentRatio.setText(oilRate);
            mTvShowPercentTag.setVisibility("不设置".equals(oilRate) ? View.INVISIBLE : View.VISIBLE);
            mTvOilPrice.setText(String.valueOf(selectedOilRateDataBean.getOilMoney()));
            mTvTotalCash.setText(String.valueOf(selectedOilRateDataBean.getAmount()));
            mTvBountyCash.setText(selectedOilRateDataBean.getOilBonus());
        });
    }

    /**
     * 配置刷新控件
     */
    private void configRefreshHorizontal() {
        SmartRefreshHorizontal smartRefreshHorizontal = findViewById(R.id.srh_refresh_layout);
        // The footer reuses a MaterialHeader wrapped by RefreshFooterWrapper, so both edges show
        // the same spinner.
        smartRefreshHorizontal.setRefreshHeader(new MaterialHeader(getContext()), -1, WindowUtils.dp2px(getContext(), 100));
        smartRefreshHorizontal.setRefreshFooter(new RefreshFooterWrapper(new MaterialHeader(getContext())), -1, WindowUtils.dp2px(getContext(), 100));
        bindRefreshLayout(smartRefreshHorizontal);
        // The refresh gesture loads the previous waybill (type -1); with the sentinel in that slot
        // it toasts and finishes right away so the spinner does not hang.
        setOnRefreshListener(refreshLayout -> {
            if (NORMAL_ORDER_ID.equals(ORDER_IDS[PREVIOUS_ORDER_ID])) {
                ToastUtils.show(0, "没有上一条运单了");
                finishRefreshSuccess();
                return;
            }
            getData(ORDER_IDS[PREVIOUS_ORDER_ID], -1, false);
        });
        // The load-more gesture loads the next waybill (type 1), with the same sentinel check.
        setOnLoadMoreListener(true, refreshLayout -> {
            if (NORMAL_ORDER_ID.equals(ORDER_IDS[NEXT_ORDER_ID])) {
                ToastUtils.show(0, "没有下一条运单了");
                finishLoadMoreSuccess();
                return;
            }
            getData(ORDER_IDS[NEXT_ORDER_ID], 1, false);
        });
        // With auto load-more off, the next waybill loads only on an explicit pull, not when the
        // scroll reaches the edge.
        setEnableAutoLoadMore(false);
    }

    /**
     * 司机回单
     */
    private void initReceiptArea() {
        mGivShipperReceiptInfo = findViewById(R.id.giv_shipper_receipt_info);
        mShipperReceiptImageAdapter = new ReceiptImageAdapter(getCurrentActivity());
        mGivShipperReceiptInfo.setAdapter(mShipperReceiptImageAdapter);

        // The bundle carries the tapped grid position ("nowPosition"), the file path ("name"),
        // whether this is a replacement ("from"), and for replacements the old name ("nameOld").
        mShipperReceiptImageAdapter.setOnImageUploadStatusListener((status, bundle, picUrl) -> {
            mReceiptImagePosition = bundle.getInt("nowPosition");
            String filePath = bundle.getString("name");
            int from = bundle.getInt("from");
            if (status) {
                //上传成功
                postDelayed(() -> {
                    int type;
                    // A position at or past the end of the list means the add tile was tapped, so
                    // the new image is a shipper receipt (type 2); for example, with 3 images,
                    // tapping position 3 gives 3 >= 3, so type 2.
                    if (mReceiptImagePosition >= mShipperReceiptImageList.size()) {
                        //2-货主上传的磅单回单
                        type = 2;
                    } else {
                        // A replacement keeps the type of the image it replaces, so a driver image
                        // (type 1) stays type 1.
                        type = mShipperReceiptImageList.get(mReceiptImagePosition).getType();
                    }
                    //from 为 1 时是替换图片
                    if (from == 1) {
                        replaceImage(type, bundle.getString("nameOld"), filePath);
                    } else {
                        uploadImage(type, filePath);
                    }
                }, 300);
            } else {
                // On failure a non-empty picUrl holds the error text, which is shown in place of
                // the generic message.
                if (!DataUtils.isNullString(picUrl)) {
                    ToastUtils.show(2, picUrl);
                    return;
                }
                ToastUtils.show(2, from == 1 ? "磅单图片替换失败，请稍后重试" : "磅单图片上传失败，请稍后重试");
            }
        });

        mShipperReceiptImageAdapter.setOnImageDeleteStatusListener(new ReceiptImageAdapter.OnImageDeleteStatusListener() {
            @Override
            public void onImageDeleteResult(int index, String url) {
                // Deletes against the current order, using the type stored for that grid index.
                deletePic(index, ORDER_IDS[NOW_ORDER_ID], url, mShipperReceiptImageList.get(index).getType());
            }
        });
    }

    /**
     * 结算页删除图片
     *
     * @param index 要删除的图片下标
     * @param orderId 订单号
     * @param type 图片（1-司机装卸货；2-货主回单图）
     */
    private void deletePic(int index, String orderId, String url, int type) {
        // The local list entry is removed only when the server returns code 0; the root loading
        // state is cleared on success, error code and failure alike.
        showRootLoading();
        NetUtils.getInstance()
                .startRequest(new DeletePicRequest(getActivity(), orderId, url, type, 2),
                        new OnCompatibleResponseListener() {
                            @Override
                            public void onSuccess(String returnResult) {
                                HostDataBean result = GsonUtils.format(returnResult, HostDataBean.class);
                                if (result.getCode() == 0) {
                                    mShipperReceiptImageList.remove(index);
                                    notifyDataSetChanged();
                                    ToastUtils.show(3, "删除成功");
                                } else {
                                    ToastUtils.show(2, result.getMessage());
                                }
                                showRootComplete();
                            }

                            @Override
                            public void onFailure(int returnCode, String errorMessage) {
                                ToastUtils.show(2, errorMessage);
                                showRootComplete();
                            }
                        });
    }

    /**
     * 初始化 [最多3位小数]
     * 货物重量（吨/方）
     */
    private NumberLimitTextWatcher mLimitRule;
    /**
     * 装货数（吨/方）
     */
    private NumberLimitTextWatcher mLoadNumLimitRule;
    /**
     * 结算数（吨/方）
     */
    private NumberLimitTextWatcher mUnloadNumLimitRule;
    /**
     * 结算运费
     */
    private NumberLimitTextWatcher mFareRule;

    private void initTextWatcher() {
        // Each watcher caps digits as (integer, decimal): 6/3 for quantity, 6/4 for load and
        // unload, and 6/2 for the fare.
        mLimitRule = new NumberLimitTextWatcher(6, 3);
        //限制输入 最多6位整数 最多4位小数
        mLoadNumLimitRule = new NumberLimitTextWatcher(6, 4);
        // Only the unload and fare watchers recalculate, because calculateData reads only those
        // two fields.
        mUnloadNumLimitRule = new NumberLimitTextWatcher(6, 4) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                calculateData();
            }
        };
        mFareRule = new NumberLimitTextWatcher(6, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                calculateData();
            }
        };
    }

    /**
     * 增加或移除 输入框输入监听器
     *
     * @param enabled 是否启用输入监听
     */
    private void enabledTextChangedListener(boolean enabled) {
        // Callers remove before they add, so each watcher is attached at most once per field;
        // removing a watcher that was never attached, as on the first load, changes nothing.
        if (enabled) {
            mEtQuality.addTextChangedListener(mLimitRule);
            mEtLoadNum.addTextChangedListener(mLoadNumLimitRule);
            mEtUnloadNum.addTextChangedListener(mUnloadNumLimitRule);
            mEtFareOne.addTextChangedListener(mFareRule);
        } else {
            mEtQuality.removeTextChangedListener(mLimitRule);
            mEtLoadNum.removeTextChangedListener(mLoadNumLimitRule);
            mEtUnloadNum.removeTextChangedListener(mUnloadNumLimitRule);
            mEtFareOne.removeTextChangedListener(mFareRule);
        }
    }

    /**
     * 获取运单数据
     *
     * @param orderNumber  订单号
     * @param type         翻页方向（0-不翻页，大于0-下一条，小于0-上一条）
     * @param isShowDialog 是否需要显示加载对话框
     */
    private void getData(String orderNumber, int type, boolean isShowDialog) {
        // The loading dialog is passed only when isShowDialog is true; paging loads rely on the
        // pull spinner instead.
        NetUtils.getInstance().startRequest(
                new GetWaybillReceiptDataRequest(getActivity(), orderNumber, false),
                isShowDialog ? getLoadingDialog() : null,
                new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String returnResult) {
                        WaybillReceiptDataBean result = GsonUtils.format(returnResult, WaybillReceiptDataBean.class);
                        List<WaybillReceiptDataBean.DataBean> dataList = result.getData();
                        // Index 0 fills the previous slot, index 1 the current slot plus
                        // rendering, and any later index the next slot, so with more than three
                        // entries the last one wins; an empty list leaves all slots unchanged.
                        if (dataList.size() > 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                WaybillReceiptDataBean.DataBean data = dataList.get(i);
                                if (i == 0) {
                                    ORDER_IDS[PREVIOUS_ORDER_ID] = data.getOrderId();
                                } else if (i == 1) {
                                    ORDER_IDS[NOW_ORDER_ID] = data.getOrderId();
                                    //停止输入监听，不然会多走运算逻辑
                                    enabledTextChangedListener(false);
                                    showShipperGoodsInfo(type, data);
                                } else {
                                    ORDER_IDS[NEXT_ORDER_ID] = data.getOrderId();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int returnCode, String errorMessage) {
                        ToastUtils.show(2, errorMessage);
                        // Stops only the spinner that started this load: type above 0 is
                        // load-more, below 0 is refresh, and 0 had no spinner.
                        if (type != 0) {
                            if (type > 0) {
                                finishLoadMoreSuccess();
                            } else {
                                finishRefreshSuccess();
                            }
                        }
                    }
                });
    }


    /**
     * 运单信息取展示
     *
     * @param data 展示数据
     */
    private void showShipperGoodsInfo(int type, WaybillReceiptDataBean.DataBean data) {
        // Finishing the spinner for paged loads happens here, after rendering, not in getData's
        // success path.
        mTvBonusInfo.setVisibility(View.GONE);
        // showShippingInfo sets mUnit, which showGoodsFreight then uses for the unit labels, so
        // this call order matters.
        showShippingInfo(data);

        showReceiptImageList(data);

        showGoodsFreight(data);

        //开启输入监听
        enabledTextChangedListener(true);

        if (type != 0) {
            if (type > 0) {
                //向下翻页 移动到顶部
                finishLoadMoreSuccess();
            } else {
                finishRefreshSuccess();
            }
            // Posted so the scroll to the top runs after the new content has been laid out.
            post(() -> mSvScrollToView.fullScroll(ScrollView.FOCUS_UP));
        }
    }

    /**
     * 显示 发车信息
     *
     * @param data 数据源
     */
    private void showShippingInfo(WaybillReceiptDataBean.DataBean data) {
        //起始地
        String startShippingAreaCity = data.getShipperGoodsFormCity();
        String startShippingAreaCounty = data.getShipperGoodsFormArea();
        // City and county share one line only when together they are at most 8 characters; for
        // example, 4 + 5 = 9 breaks onto two lines, while 3 + 3 = 6 is joined with two spaces.
        if ((startShippingAreaCounty.length() + startShippingAreaCity.length()) > 8) {
            mTvStartShippingArea.setText(startShippingAreaCity + "\n" + startShippingAreaCounty);
        } else {
            mTvStartShippingArea.setText(startShippingAreaCity + "  " + startShippingAreaCounty);
        }
        //目的地
        String endShippingAreaCity = data.getShipperGoodsToCity();
        String endShippingAreaCounty = data.getShipperGoodsToArea();
        if ((endShippingAreaCounty.length() + endShippingAreaCity.length()) > 8) {
            mTvEndShippingArea.setText(endShippingAreaCity + "\n" + endShippingAreaCounty);
        } else {
            mTvEndShippingArea.setText(endShippingAreaCity + "  " + endShippingAreaCounty);
        }
        //发车时间
        SimpleDateFormat format = TimeUtils.createSimpleDateFormat("yyyy-MM-dd HH:mm");
        // The agreement and arrival times are millisecond values, shown as "yyyy-MM-dd HH:mm".
        mTvStartShippingTime.setText(TimeUtils.milliseconds2String(data.getOrderDriverAgreement(), format));
        mTvEndShippingTime.setText(TimeUtils.milliseconds2String(data.getOrderArriveTime(), format));
        //公里数
        mTvShippingMileage.setText(data.getOrderDistance() + "km");
        //发车信息
        String captainPhoto = "";
        String captainName = "";
        //为1说明为车队，展示车队长
        if (data.getOrderIsFleet() == 1) {
            captainPhoto = "https://images.example/" + data.getFleetPhoto();
            captainName = data.getCaptainName();
            mPhone = data.getCaptainPhone();
        } else {
            captainPhoto = "https://images.example/" + data.getDriverPhoto();
            captainName = data.getDriverName();
            mPhone = data.getDriverPhone();
        }
        GlideUtils.glideShowImage(mIvCarrierAvatar, captainPhoto, R.mipmap.ic_default_driver);
        //获取车牌号
        String carPlateNumber = data.getCarPlateNumber();
        mTvCarrierInfoOne.setText(captainName + "    " + carPlateNumber);
        //获取货物信息
        mUnit = data.getShipperGoodsExesUnit();
        mOrderPrice = data.getOrderPrice();
        mTvCarrierInfoTwo.setText(data.getShipperGoodsDetailTypeName() + "    " + mOrderPrice + "元/" + mUnit);
    }


    /**
     * 展示回单图片列表
     */
    private void showReceiptImageList(WaybillReceiptDataBean.DataBean data) {
        // The list is rebuilt for each waybill: driver images (type 1) come first, then shipper
        // images (type 2), each taken from a comma-separated string; a null or empty string adds
        // nothing.
        mShipperReceiptImageList = new ArrayList<>();
        //司机回单
        String orderDriverReturnPic = data.getOrderDriverReturnPic();
        ImageBean imageBean = new ImageBean();
        //司机回单
        if (!DataUtils.isNullString(orderDriverReturnPic)) {
            String[] urls = orderDriverReturnPic.split(",");
            List<String> urlList = Arrays.asList(urls);
            for (int i = 0; i < urlList.size(); i++) {
                mShipperReceiptImageList.add(new ReceiptImageListDataBean(1, urlList.get(i)));
            }
        }

        //货主上传回单
        String orderShipperReturnPic = data.getOrderShipperReturnPic();
        if (!DataUtils.isNullString(orderShipperReturnPic)) {
            String[] urls = orderShipperReturnPic.split(",");
            List<String> urlList = Arrays.asList(urls);
            for (int i = 0; i < urlList.size(); i++) {
                mShipperReceiptImageList.add(new ReceiptImageListDataBean(2, urlList.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 显示运费相关信息
     */
    private void showGoodsFreight(WaybillReceiptDataBean.DataBean data) {
        // Deposit drives both the hint and the minimum-fare check in startReceipt.
        mDepositAmount = data.getDepositAmount();
        if (mDepositAmount > 0) {
            mEtFareOne.setHint("输入金额需包含定金");
        } else {
            mEtFareOne.setHint("必填，请输入");
        }

        String orderNum = data.getOrderNum();
        mTvWaybillNumber.setText(orderNum);
        // The adapter gets the waybill number so that later uploads are tied to it.
        mShipperReceiptImageAdapter.setUploadOrderNum(orderNum);

        mEtQuality.setText("");
        mTvQualityUnit.setText("吨");
        // The quantity area is hidden and reset to tons on every load.
        mLlQualityArea.setVisibility(View.GONE);

        // Rounded half-up to 3 decimals, then trailing zeros are stripped: 12.34567 shows as
        // "12.346" and 5.000 as "5"; zero or negative leaves the field empty.
        BigDecimal loadAmount = new BigDecimal(data.getLoadAmount())
                .setScale(3, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros();
        if (loadAmount.compareTo(BigDecimal.ZERO) > 0) {
            mEtLoadNum.setText(loadAmount.toPlainString());
        } else {
            mEtLoadNum.setText("");
        }
        mTvLoadNumUnit.setText(mUnit);

        BigDecimal unloadAmountB = new BigDecimal(data.getUnloadAmount())
                .setScale(3, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros();
        if (unloadAmountB.compareTo(BigDecimal.ZERO) > 0) {
            mEtUnloadNum.setText(unloadAmountB.toPlainString());
        } else {
            mEtUnloadNum.setText("");
        }
        mTvUnloadNumUnit.setText(mUnit);
        // Fare, deduction and remark are cleared so values from the previous waybill do not carry
        // over; the detached watchers keep these setText calls from recalculating.
        mEtFareOne.setText("");
        mTvShipperGoodsDeductExes.setText("0.00");
        mEtShipperGoodsReceiptRemark.setText("");
    }

    /**
     * 计算油费相关数据
     */
    private void calculateData() {
        //结算数
        Editable unloadAmount = mEtUnloadNum.getText();
        //结算运费
        Editable shipperGoodsFee = mEtFareOne.getText();

        // Empty input falls back to "0.0000" or "0.00", so the calculation always receives numeric
        // strings.
        String successUnload = unloadAmount != null && !DataUtils.isNullString(unloadAmount.toString().trim()) ? unloadAmount.toString().trim() : "0.0000";
        String successFee = shipperGoodsFee != null && !DataUtils.isNullString(shipperGoodsFee.toString().trim()) ? shipperGoodsFee.toString().trim() : "0.00";

        mTvShipperGoodsDeductExes.setText(FareCalculationUtils.calculateDeductExes(mOrderPrice, successUnload, successFee));
    }

    @SingleClick
    private void startReceipt() {
        // Checks run in this order and stop at the first failure: at least one receipt image,
        // quantity, settlement quantity above 0, fare above 1, and fare covering the deposit.
        if (mShipperReceiptImageList.size() <= 0) {
            ToastUtils.show(1, "结算磅单不能为空");
            return;
        }
        StartReceiptRequest request = new StartReceiptRequest(getActivity(), ORDER_IDS[NOW_ORDER_ID]);
        //货物重量
        if (mLlQualityArea.getVisibility() == View.VISIBLE) {
            if (DataUtils.isNullString(mEtQuality.getText())) {
                ToastUtils.show(1, "货重/体积不能为空");
                return;
            }
            request.setQuantity(mEtQuality.getText().toString().trim());
            request.setExesUnit(mTvQualityUnit.getText().toString().trim());
        } else {
            request.setQuantity("0");
            request.setExesUnit(mUnit);
        }
        if ("吨".equals(mUnit) || "方".equals(mUnit)) {
        }
        //装货数
        if (!DataUtils.isNullString(mEtLoadNum.getText())) {
            // Load quantity is optional; a zero value is simply not sent.
            double loadAmount = Double.parseDouble(mEtLoadNum.getText().toString().trim());
            if (loadAmount > 0) {
                request.setLoadAmount(loadAmount);
            }
        }
        //结算数
        if (DataUtils.isNullString(mEtUnloadNum.getText())) {
            ToastUtils.show(1, "结算数不能为空");
            return;
        }
        double unloadAmount = Double.parseDouble(mEtUnloadNum.getText().toString().trim());
        if (unloadAmount <= 0) {
            ToastUtils.show(1, "结算数不能小于等于0" + mUnit);
            return;
        }
        request.setUnloadAmount(unloadAmount);
        //结算运费
        if (DataUtils.isNullString(mEtFareOne.getText())) {
            ToastUtils.show(1, "货主总运费不能为空");
            return;
        }
        double shipperMoney = Double.parseDouble(mEtFareOne.getText().toString().trim());
        // The limit is strictly above 1, so 1 is rejected and 1.01 is accepted.
        if (shipperMoney <= 1) {
            ToastUtils.show(1, "货主总运费需大于1元");
            return;
        }
        //定金大于0时，货主总运费需包含定金
        if (mDepositAmount > 0 && shipperMoney < mDepositAmount) {
            ToastUtils.show(1, "货主总运费至少包含" + mDepositAmount + "元定金");
            return;
        }
        request.setShipperMoney(shipperMoney);
        //货主回单备注
        Editable receiptRemark = mEtShipperGoodsReceiptRemark.getText();
        request.setAuditRemark(receiptRemark != null ? receiptRemark.toString().trim() : "");
        // The outcome goes to ReceiptResponseListener, which advances to another waybill.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), new ReceiptResponseListener());
    }

    /**
     * 刷新运单状态
     */
    final void refreshWaybillReceiptData() {
        //EventBus运单状态修改
        EventBus.getDefault().post(new RefreshDataEvent(1005));
        //判断有无下一单 有就取当前单位第三单
        if (!NORMAL_ORDER_ID.equals(ORDER_IDS[NEXT_ORDER_ID])) {
            // Prefers the next waybill, then the previous one, loading with type 0 so no spinner
            // handling is needed; with neither slot filled the page closes.
            post(() -> mSvScrollToView.fullScroll(ScrollView.FOCUS_UP));
            getData(ORDER_IDS[NEXT_ORDER_ID], 0, false);
            return;
        }
        if (!NORMAL_ORDER_ID.equals(ORDER_IDS[PREVIOUS_ORDER_ID])) {
            post(() -> mSvScrollToView.fullScroll(ScrollView.FOCUS_UP));
            getData(ORDER_IDS[PREVIOUS_ORDER_ID], 0, false);
            return;
        }
        onBackPressed();
    }

    private class ReceiptResponseListener implements OnResponseListener<Object> {

        @Override
        public void onSuccess(String message, Object data) {
            ToastUtils.show(3, "收货成功  记得要评价哟");
            refreshWaybillReceiptData();
        }

        @Override
        public void onFailure(int returnCode, String errorMessage) {
            ToastUtils.show(2, errorMessage);
            // Return code 201 also advances to another waybill, after its message has been shown.
            if (returnCode == 201) {
                refreshWaybillReceiptData();
            }
        }
    }

    /**
     * 上传图片 <回单>
     *
     * @param type     图片类型
     * @param filePath 上传的路径
     */

    private void uploadImage(int type, String filePath) {
        SetReturnPicInfoRequest request = new SetReturnPicInfoRequest(getActivity(), ORDER_IDS[NOW_ORDER_ID]).uploadImage(type, filePath);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                ToastUtils.show(3, message);
                // After the server accepts the upload, the local file path is appended as the new
                // entry's picUrl.
                mShipperReceiptImageList.add(new ReceiptImageListDataBean(type, filePath));
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int returnCode, String errorMessage) {
                ToastUtils.show(2, errorMessage);
            }
        });
    }

    /**
     * 替换图片 <回单>
     *
     * @param type     图片类型
     * @param fileOld  被替换原文件名
     * @param filePath 替换新文件路径
     */
    private void replaceImage(int type, String fileOld, String filePath) {
        SetReturnPicInfoRequest request = new SetReturnPicInfoRequest(getActivity(), ORDER_IDS[NOW_ORDER_ID]).replaceImage(type, fileOld, filePath);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                ToastUtils.show(3, message);
                // Overwrites the slot recorded by the upload callback, keeping the type chosen
                // there.
                mShipperReceiptImageList.set(mReceiptImagePosition, new ReceiptImageListDataBean(type, filePath));
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int returnCode, String errorMessage) {
                ToastUtils.show(2, errorMessage);
            }
        });
    }

    private void notifyDataSetChanged() {
        // Does nothing until showReceiptImageList has created the list.
        if (mShipperReceiptImageList != null) {
            int size = mShipperReceiptImageList.size();
            //构造图片集合数据源
            List<String> listImagePath = new ArrayList<>();
            for (int i = 0; i < mShipperReceiptImageList.size(); i++) {
                listImagePath.add(mShipperReceiptImageList.get(i).getPicUrl());
            }
            //如果图片小于十，加一个加号图片
            if (size < 10) {
                listImagePath.add("addImageTag");
            }
            //给九宫格添加图片
            mGivShipperReceiptInfo.setImagesData(listImagePath);
        }
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        // Returns false; this page binds its own horizontal layout through bindRefreshLayout in
        // configRefreshHorizontal.
        return false;
    }

    public class ImageBean {
        int type;
        String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_carrier_phone) {
            CallPhoneUtils.callPhone(getActivity(), mPhone);
        } else if (id == R.id.tv_waybill_number) {
            ClipboardUtils.copy(getContext(), "运单号", mTvWaybillNumber.getText().toString().trim());
        } else if (id == R.id.tv_quality_unit) {
            // Tapping the quantity unit toggles it between 吨 and 方; startReceipt sends this label
            // as exesUnit only when the quantity area is visible.
            mTvQualityUnit.setText("吨".equals(mTvQualityUnit.getText().toString().trim()) ? "方" : "吨");
        } else if (id == R.id.bt_change_oil_payment_ratio) {
            // The dialog receives the current fare as the total to split, so the fare must be filled.
            String totalCash = mEtFareOne.getText().toString().trim();
            if (DataUtils.isNullString(totalCash)) {
                ToastUtils.show(1, "货主总运费不能为空");
                return;
            }
            // Double.parseDouble receives the fare text already limited by mFareRule.
            mSelectedOilRateDialog.showDialog(mOilRateListDataBeans, Double.parseDouble(totalCash));
        } else if (id == R.id.bt_submit) {
            startReceipt();
        }
    }
}
