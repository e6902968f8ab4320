/*
 * Shows the detail page of one waybill: it fetches the order on every resume, fills the views, and
 * routes taps to follow-up pages. getData parses the OrderDetailsRequest response with Gson into a
 * WaybillDetailDataBean, copies its status flags into fields, and then calls
 * processOrderStatusInfo, setPlaceOfLoadingInfo, setShipperGoodsInfo, setDriverInfo and
 * setOtherInfo in turn. Those methods show, hide and relabel views based on the user type from
 * UserInfoData (0 or 1) and the numeric order state. The fields written during a fetch (state
 * codes, phone, order number, origin point) are what the click handlers read later. Every view
 * that getData touches must already be bound by initControl, which initView calls.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ShipperGoodsWaybillAddressBean;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.waybill.adapter.PlaceOfLoadingListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.WaybillDetailDataBean;
import com.weltedor.freight_owner_android.waybill.request.OrderDetailsRequest;
import com.weltedor.freight_owner_android.waybill.request.SubmitComplaintRequest;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.OrderAddressListDataBean;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.dialog.ComplaintDialog;
import com.weltedor.tools.dialog.popup.TipsPopupWindow;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.layout.CustomNestedScrollView;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 运单详情
 */
public class WaybillDetailActivity extends BaseActivity {

    /**
     * Order id and optional earnest id, both read from the launching intent in initCreate. The
     * earnest id is absent when the one-argument or filter-data start overload is used, and it is
     * passed to OrderDetailsRequest as given. A null or empty order id makes onResume skip the
     * fetch.
     */
    private String mOrderId, mEarnestId;

    /**
     * Views bound once in initControl by resource id. The populate methods reuse them on every
     * refresh, overwriting both their text and their visibility.
     */
    private LinearLayout mLlTitleArea;
    private CustomNestedScrollView mCsvParentScrollView;
    private TextView mTvTitle, mTvOrderStatus;
    private ImageView mIvOrderHasWarningStatus, mIvOrderStatus;
    private ShapeRecyclerView mRvPlaceDataList;
    private ShapeLinearLayout mLlReturnPicArea, mLlCarriageContractArea;
    private DrawableTextView mTvReturnPicStatus, mTvCarriageContractStatus;
    private TextView mTvReturnPicTips, mTvShipperGoodsSumExesTips, mTvShipperGoodsSumExes,
            mTvShipperFeeInfoTips, mTvShipperFeeInfo, mTvDepositAmount, mTvCollectionDriverName,
            mTvOrderNum, mTvSignatureTime, mTvArrivalTime, mTvReceiptTime, mTvPaymentTime,
            mTvRemark, mTvAuditRejectionReason,
            mTvShipperGoodsPriceTips, mTvShipperGoodsPrice, mTvShipperGoodsDetailTypeName,
            mTvManyTime, mTvLoadAmountTips, mTvLoadAmount,
            mTvUnloadAmountTips, mTvUnloadAmount, mTvShipperGoodsRangeTon, mTvShipperGoodsRiseTon,
            mTvShipperGoodsValue, mTvDriverName, mTvCarPlateNumber;
    private LinearLayout mLlShipperFeeInfoArea, mLlDepositAmountArea, mLlManyTime, mLlLoadAmountArea, mLlUnloadAmountArea, mLlShipperGoodsRangeTonArea,
            mLlShipperGoodsRiseTonArea, mLlShipperGoodsValueArea, mLlSignatureTime, mLlArrivalTime,
            mLlReceiptTime, mLlPaymentTime, mLlRemark, mLlAuditRejectionReason;
    private ShapeButton mBtnCancelOrder, mBtnOperationEvent;
    private ShapeTextView mTvJumpComplaintPage;
    private ImageView mIvDriverPhoto;

    /**
     * 地址列表
     */
    private PlaceOfLoadingListAdapter mPlaceOfLoadingListAdapter;

    /**
     * Both are filled during a fetch. setDriverInfo sets mPhone to the captain's phone for fleet
     * orders and to the driver's phone otherwise. setOtherInfo sets mOrderNum, which is used by
     * copy, tracking and complaint.
     */
    private String mPhone, mOrderNum;

    /**
     * Integer codes copied from the last successful detail response in getData. Until the first
     * response arrives they hold 0, and the click handlers branch on them.
     */
    private int mAgentAuditState, mOrderState, mTransportType, mIsManyTime, mIsAuto;

    /**
     * mIsWarningStatus is true only when orderWarning is 2 and warningState is neither 1 nor 2.
     * mIsNeedDeposit is true when the shipper deposit amount is above zero.
     */
    private boolean mIsWarningStatus, mIsNeedDeposit;

    /**
     * Full origin text (province + city + area + address), built in setPlaceOfLoadingInfo. It is
     * passed as the start address to WaybillTrackingActivity.
     */
    private String mFromAddress;

    /**
     * Origin coordinates built in setPlaceOfLoadingInfo. They serve as the start point for both
     * tracking pages.
     */
    private LatLng mFromLonLat;

    /**
     * Decides which tracking page opens for an order in state 2: value 1 opens
     * NewWaybillTrackingActivity, any other value opens WaybillTrackingActivity.
     */
    private int mIsTransitCheck;

    /**
     * Filter data from the intent, or an empty instance when none was passed, so it is non-null
     * after initCreate. It is forwarded only to SmartWaybillReceiptListActivity.
     */
    private WaybillFilterDataBean mWaybillFilterDataBean;

    /**
     * Created in initView and shown from onClick with the exception tip, anchored to the status
     * text.
     */
    private TipsPopupWindow mTipsPopupWindow;

    /**
     * Opens the page with only an order id, so no earnest id extra is written.
     */
    public static void start(BaseActivity baseActivity, String orderId) {
        Intent intent = new Intent(baseActivity, WaybillDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        baseActivity.startActivity(intent);
    }

    /**
     * Opens the page with an order id plus an earnest id, and both are sent with the detail
     * request.
     */
    public static void start(BaseActivity baseActivity, String orderId, String earnestId) {
        Intent intent = new Intent(baseActivity, WaybillDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_EARNEST_ID, earnestId);
        baseActivity.startActivity(intent);
    }

    /**
     * Opens the page with an order id plus filter data. The bean is read back with getParcelable,
     * so it travels as a Parcelable extra.
     */
    public static void start(BaseActivity baseActivity, String orderId, WaybillFilterDataBean waybillFilterDataBean) {
        Intent intent = new Intent(baseActivity, WaybillDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_FILTER_DATA, waybillFilterDataBean);
        baseActivity.startActivity(intent);
    }

    /**
     * Extra keys shared by the start overloads and initCreate. A key renamed on one side only
     * would leave the matching field empty.
     */
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_EARNEST_ID = "earnestId";
    private static final String KEY_FILTER_DATA = "filterData";

    /**
     * Reacts to event type 1016 by closing the page. The id is cleared first so that any onResume
     * still delivered skips getData instead of issuing a request for a page that is finishing.
     */
    @Override
    public void updateData(RefreshDataEvent event) {
        if (event.getEventType() == 1016) {
            mOrderId = null;
            finish();
        }
    }

    /**
     * Refetches on every resume, not only on the first one. As a result, changes made on pages
     * opened from here (cancel, receipt, complaint) are shown on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!DataUtils.isNullString(mOrderId)) {
            getData();
        }
    }

    /**
     * Binds the views, prepares the popup, and sets up the fading title bar and the address list.
     * It does not load data; onResume does that.
     */
    @Override
    protected void initView() {
        ImmersionBar.setStatusBarView(getActivity(), findViewById(R.id.vi_status_bar));
        initControl();

        mTipsPopupWindow = new TipsPopupWindow(getContext());
        // 设置滑动渐变监听

        mCsvParentScrollView.setOnScrollCallBackListener(scrollY -> {
            // Maps scroll offset to background alpha, capped at 255. For example, scrollY 60 gives
            // alpha 100, and any scrollY of 153 or more gives 255. The title text appears only at
            // full opacity, so only at 153 px or more.
            int alpha = (int) Math.min(scrollY / 0.6f, 255);

            mTvTitle.setVisibility(alpha == 255 ? View.VISIBLE : View.GONE);

            // mutate gives this view its own drawable state, so the alpha change does not affect
            // other views that share the same background drawable.
            mLlTitleArea.getBackground().mutate().setAlpha(alpha);
        });

        // 设置头部透明色
        mLlTitleArea.getBackground().mutate().setAlpha(0);

        // 设置订单状态图标的上边距
        ConstraintLayout.LayoutParams statusLayoutParams = (ConstraintLayout.LayoutParams) mIvOrderStatus.getLayoutParams();
        // Puts the status icon below the translucent status bar plus a 52 dp title area, with dp
        // converted to px for the current screen density.
        statusLayoutParams.topMargin = WindowUtils.getStatusBarHeight(getContext()) + WindowUtils.dp2px(getContext(), 52);


        // The button text is fixed here and the button starts hidden. onClick still branches on
        // its id for the receipt flow.
        mBtnOperationEvent.setText("确认收货");
        mBtnOperationEvent.setVisibility(View.GONE);



        // Vertical scrolling is disabled so the address list lays out at full height and moves
        // with the outer CustomNestedScrollView, not on its own.
        mRvPlaceDataList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                //禁止 RecyclerView 垂直滑动
                return false;
            }
        });
        // Turning off nested scrolling stops the list from taking part in the parent's fling and
        // drag, so drags over the list move the outer scroll view.
        mRvPlaceDataList.setNestedScrollingEnabled(false);
        mPlaceOfLoadingListAdapter = new PlaceOfLoadingListAdapter();
        mRvPlaceDataList.setAdapter(mPlaceOfLoadingListAdapter);
        // Only the mileage text of a row reacts. States 1 and 0 show a toast and return. State 2
        // chooses a tracking page by mIsTransitCheck. Every other state opens
        // NewWaybillTrackingActivity in mode 0. The tapped row's coordinates are the end point and
        // mFromLonLat is the start point.
        mPlaceOfLoadingListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.tv_mile_info) {
                if (mOrderState == 1) {
                    ToastUtils.show(0, "司机尚未开始运输，暂时无法查询轨迹");
                    return;
                } else if (mOrderState == 0) {
                    ToastUtils.show(0, "该订单已取消，无法查询轨迹");
                    return;
                }

                // Casts the row back to OrderAddressListDataBean, the type setPlaceOfLoadingInfo
                // fills the adapter with. Tapping the origin row also passes its own point as the
                // destination.
                OrderAddressListDataBean orderAddressListDataBean = (OrderAddressListDataBean) mPlaceOfLoadingListAdapter.getData().get(position);

                // AMap LatLng takes latitude first, then longitude.
                LatLng fromLonLat = new LatLng(orderAddressListDataBean.getLatitude(), orderAddressListDataBean.getLongitude());

                if (mOrderState == 2) {
                    if (mIsTransitCheck == 1) {
                        NewWaybillTrackingActivity.showPage(getActivity(), 1, mOrderNum, mFromLonLat, fromLonLat);
                    } else {
                        // Destination text for the legacy tracking page, built as province + city
                        // info + address of the tapped row.
                        String toAddress = orderAddressListDataBean.getProvince() + orderAddressListDataBean.getCityInfo() + orderAddressListDataBean.getAddress();

                        WaybillTrackingActivity.start(getCurrentActivity(), mOrderId, mOrderNum, mFromAddress, toAddress, mFromLonLat, fromLonLat);
                    }
                } else {
                    NewWaybillTrackingActivity.showPage(getActivity(), 0, mOrderNum, mFromLonLat, fromLonLat);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill_detail;
    }

    /**
     * Reads the launch extras. A missing filter bean is replaced by an empty one so later code can
     * pass it on without a null check.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mOrderId = getString(KEY_ORDER_ID);
        mEarnestId = getString(KEY_EARNEST_ID);
        mWaybillFilterDataBean = (WaybillFilterDataBean) getParcelable(KEY_FILTER_DATA);
        if (mWaybillFilterDataBean == null) {
            mWaybillFilterDataBean = new WaybillFilterDataBean();
        }
    }

    /**
     * Looks up every view this page updates. The trailing setOnClickListener registers the listed
     * ids so their taps reach onClick.
     */
    private void initControl() {
        mCsvParentScrollView = findViewById(R.id.csv_parent_scroll_view);
        mLlTitleArea = findViewById(R.id.ll_title_area);
        mTvTitle = findViewById(R.id.tv_title);
        mTvOrderStatus = findViewById(R.id.tv_order_status);
        mIvOrderHasWarningStatus = findViewById(R.id.iv_order_has_warning_status);
        mIvOrderStatus = findViewById(R.id.iv_order_status);
        mRvPlaceDataList = findViewById(R.id.rv_place_data_list);
        mLlReturnPicArea = findViewById(R.id.ll_return_pic_area);
        mTvReturnPicTips = findViewById(R.id.tv_return_pic_tips);
        mTvReturnPicStatus = findViewById(R.id.tv_return_pic_status);
        mTvShipperGoodsSumExesTips = findViewById(R.id.tv_shipper_goods_sum_exes_tips);
        mTvShipperGoodsSumExes = findViewById(R.id.tv_shipper_goods_sum_exes);
        mLlShipperFeeInfoArea = findViewById(R.id.ll_shipper_fee_info_area);
        mTvShipperFeeInfoTips = findViewById(R.id.tv_shipper_fee_info_tips);
        mTvShipperFeeInfo = findViewById(R.id.tv_shipper_fee_info);
        mLlDepositAmountArea = findViewById(R.id.ll_deposit_amount_area);
        mLlManyTime = findViewById(R.id.ll_many_time);
        mTvDepositAmount = findViewById(R.id.tv_deposit_amount);
        mTvCollectionDriverName = findViewById(R.id.tv_collection_driver_name);
        mTvShipperGoodsPriceTips = findViewById(R.id.tv_shipper_goods_price_tips);
        mTvShipperGoodsPrice = findViewById(R.id.tv_shipper_goods_price);
        mTvShipperGoodsDetailTypeName = findViewById(R.id.tv_shipper_goods_detail_type_name);
        mTvManyTime = findViewById(R.id.tv_many_time);
        mLlLoadAmountArea = findViewById(R.id.ll_load_amount_area);
        mLlUnloadAmountArea = findViewById(R.id.ll_unload_amount_area);
        mTvLoadAmountTips = findViewById(R.id.tv_load_amount_tips);
        mTvLoadAmount = findViewById(R.id.tv_load_amount);
        mTvUnloadAmountTips = findViewById(R.id.tv_unload_amount_tips);
        mTvUnloadAmount = findViewById(R.id.tv_unload_amount);
        mLlShipperGoodsRangeTonArea = findViewById(R.id.ll_shipper_goods_range_ton_area);
        mLlShipperGoodsRiseTonArea = findViewById(R.id.ll_shipper_goods_rise_ton_area);
        mTvShipperGoodsRangeTon = findViewById(R.id.tv_shipper_goods_range_ton);
        mTvShipperGoodsRiseTon = findViewById(R.id.tv_shipper_goods_rise_ton);
        mLlShipperGoodsValueArea = findViewById(R.id.ll_shipper_goods_value_area);
        mTvShipperGoodsValue = findViewById(R.id.tv_shipper_goods_value);
        mIvDriverPhoto = findViewById(R.id.iv_driver_photo);
        mTvDriverName = findViewById(R.id.tv_driver_name);
        mTvCarPlateNumber = findViewById(R.id.tv_car_plate_number);
        mLlCarriageContractArea = findViewById(R.id.ll_carriage_contract_area);
        mTvCarriageContractStatus = findViewById(R.id.tv_carriage_contract_status);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mLlSignatureTime = findViewById(R.id.ll_signature_time);
        mLlArrivalTime = findViewById(R.id.ll_arrival_time);
        mTvSignatureTime = findViewById(R.id.tv_signature_time);
        mTvArrivalTime = findViewById(R.id.tv_arrival_time);
        mLlReceiptTime = findViewById(R.id.ll_receipt_time);
        mLlPaymentTime = findViewById(R.id.ll_payment_time);
        mTvReceiptTime = findViewById(R.id.tv_receipt_time);
        mTvPaymentTime = findViewById(R.id.tv_payment_time);
        mLlRemark = findViewById(R.id.ll_remark);
        mLlAuditRejectionReason = findViewById(R.id.ll_audit_rejection_reason);
        mTvRemark = findViewById(R.id.tv_remark);
        mTvAuditRejectionReason = findViewById(R.id.tv_audit_rejection_reason);
        mBtnCancelOrder = findViewById(R.id.btn_cancel_order);
        mBtnOperationEvent = findViewById(R.id.btn_operation_event);
        mTvJumpComplaintPage = findViewById(R.id.tv_jump_complaint_page);
        setOnClickListener(R.id.iv_back_page, R.id.tv_order_status, R.id.iv_order_has_warning_status, R.id.iv_contact_driver, R.id.ll_carriage_contract_area,
                R.id.ll_return_pic_area, R.id.tv_copy_order_num, R.id.btn_cancel_order, R.id.btn_operation_event, R.id.tv_jump_complaint_page);
    }

    /**
     * Status text is made unclickable until the response arrives. processOrderStatusInfo then
     * re-enables it only for type-0 users whose order is in warning status.
     */
    private void getData() {
        mTvOrderStatus.setClickable(false);
        NetUtils.getInstance().startRequest(new OrderDetailsRequest(getActivity(), mOrderId, mEarnestId), getLoadingDialog(), data -> {

            // The response handed to the callback is converted with GsonUtils. The populate
            // methods below read only from this bean and from the fields set here.
            WaybillDetailDataBean waybillDetailDataBean = GsonUtils.format(data, WaybillDetailDataBean.class);
            mTransportType = waybillDetailDataBean.getShipperGoodsTransportType();
            mIsManyTime = waybillDetailDataBean.getIsManyTime();
            int warningState = waybillDetailDataBean.getWarningState();
            // Example: orderWarning 2 with warningState 0 sets the flag. orderWarning 2 with
            // warningState 1 or 2 does not, and neither does any other orderWarning value.
            mIsWarningStatus = waybillDetailDataBean.getOrderWarning() == 2 &&
                    warningState != 1 &&
                    warningState != 2;
            mAgentAuditState = waybillDetailDataBean.getAgentAuditState();
            mOrderState = waybillDetailDataBean.getOrderState();
            mIsAuto = waybillDetailDataBean.getIsAuto();
            mIsTransitCheck = waybillDetailDataBean.getIsTransitCheck();
            mIsNeedDeposit = waybillDetailDataBean.getShipperDepositAmount() > 0;
            int shipperDepositPayState = waybillDetailDataBean.getShipperDepositPayState();
            // Second argument example: a deposit of 100 with pay state 1 or 2 gives true. The same
            // deposit with pay state 3 gives false. Any order without a deposit gives false.
            processOrderStatusInfo(mIsNeedDeposit, mIsNeedDeposit && (shipperDepositPayState == 1 || shipperDepositPayState == 2),
                    waybillDetailDataBean.getCompanyPayPlatformState(), waybillDetailDataBean.getOrderCarState());
            setPlaceOfLoadingInfo(waybillDetailDataBean);
            setShipperGoodsInfo(waybillDetailDataBean);
            setDriverInfo(waybillDetailDataBean);
            setOtherInfo(waybillDetailDataBean);

            // The complaint entry appears only for user type 0 and is hidden for every other type.
            mTvJumpComplaintPage.setVisibility(UserInfoData.getUserType() == 0 ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 处理订单状态
     */
    private void processOrderStatusInfo(boolean isNeedDeposit, boolean isDeposit, int payPlatformState, int orderCarState) {
        // Sets the status label and icon and decides whether the cancel button shows. For type-0
        // users, a rejected audit in states 4 to 9 returns early and skips the state switch.
        // Type-1 users never see the warning icon or the cancel button.
        if (UserInfoData.getUserType() == 0) {
            mIvOrderHasWarningStatus.setVisibility(mIsWarningStatus ? View.VISIBLE : View.GONE);
            mTvOrderStatus.setClickable(mIsWarningStatus);

            // Example: agent audit state 2 with order state 5 shows the rejection label and the
            // rejection-reason row. The same audit state with order state 3 or 10 falls through to
            // the normal switch.
            if (mAgentAuditState == 2 && mOrderState > 3 && mOrderState < 10) {
                setOrderStatus("审核被拒绝", R.mipmap.ic_ors_audit_rejection);
                mLlAuditRejectionReason.setVisibility(View.VISIBLE);
                // On rejection, cancel is offered only when no deposit is required.
                mBtnCancelOrder.setVisibility(isNeedDeposit ? View.GONE : View.VISIBLE);
                return;
            }
        } else {
            mIvOrderHasWarningStatus.setVisibility(View.GONE);
            mTvOrderStatus.setClickable(false);
        }

        // Hidden here so a row left visible by an earlier refresh (for example after a re-audit)
        // does not persist.
        mLlAuditRejectionReason.setVisibility(View.GONE);
        switch (mOrderState) {
            case 1:
                setOrderStatus("待签订运输协议", R.mipmap.ic_ors_signed_agreement);
                mBtnCancelOrder.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Both labels use the in-transit icon. A car state above 0 reads as in transit,
                // while 0 or below reads as awaiting shipment.
                setOrderStatus(orderCarState > 0 ? "运输中" : "待发运", R.mipmap.ic_ors_in_transit);
                if (isNeedDeposit) {
                    // With a deposit required, cancel shows only while the deposit is neither
                    // paying nor paid. For example, pay state 3 (failed) still allows cancel.
                    mBtnCancelOrder.setVisibility(isDeposit ? View.GONE : View.VISIBLE);
                } else {
                    mBtnCancelOrder.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                setOrderStatus("司机已送达", R.mipmap.ic_ors_in_transit);
                mBtnCancelOrder.setVisibility(View.GONE);
                break;
            case 4:
                setOrderStatus("待审核", R.mipmap.ic_ors_wait_for_audit);
                mBtnCancelOrder.setVisibility(View.GONE);
                break;
            case 5:
                setOrderStatus("待收货", R.mipmap.ic_ors_wait_for_receiving);
                mBtnCancelOrder.setVisibility(View.GONE);
                break;
            case 6:
                setOrderStatus("待对账", R.mipmap.ic_ors_wait_for_audit);
                mBtnCancelOrder.setVisibility(View.GONE);
                break;
            case 7:
            case 8:
            case 9:
                // States 7 to 9 share one branch, where the label comes from the platform pay
                // state: 1 shows paying, 2 shows completed, and any other value shows unpaid.
                if (payPlatformState == 1) {
                    setOrderStatus("支付中", R.mipmap.ic_ors_during_the_payment);
                } else if (payPlatformState == 2) {
                    setOrderStatus("已完成", R.mipmap.ic_ors_done);
                } else {
                    setOrderStatus("待支付", R.mipmap.ic_ors_unpaid);
                }
                mBtnCancelOrder.setVisibility(View.GONE);
                break;
            case 10:
                setOrderStatus("已完成", R.mipmap.ic_ors_done);
                mBtnCancelOrder.setVisibility(View.GONE);
                break;
            // Covers state 0 and any value outside 1 to 10, all shown as cancelled with no cancel
            // button.
            default:
                setOrderStatus("已取消", R.mipmap.ic_ors_canceled);
                mBtnCancelOrder.setVisibility(View.GONE);
                break;
        }

        // Applied after the switch so that it overrides whatever the switch chose for type-1
        // users.
        if (UserInfoData.getUserType() == 1) {
            mBtnCancelOrder.setVisibility(View.GONE);
        }
    }

    /**
     * 设置订单状态
     *
     * @param text       状态文本
     * @param resourceId 图标资源Id
     */
    private void setOrderStatus(String text, int resourceId) {
        // The same text goes to both the fading toolbar title and the header status, so the two
        // always match.
        mTvTitle.setText(text);
        mTvOrderStatus.setText(text);
        mIvOrderStatus.setImageResource(resourceId);
    }

    /**
     * 设置装货地点
     */
    private void setPlaceOfLoadingInfo(WaybillDetailDataBean waybillDetailDataBean) {
        // Builds the rows for the address list: one origin row of type 0 first, then one or more
        // destination rows of type 1. Destination rows carry distance, province and coordinates;
        // the origin row carries only region and address.
        List<OrderAddressListDataBean> orderAddressListData = new ArrayList<>();

        // 提货地址
        String shipperGoodsFormCity = waybillDetailDataBean.getShipperGoodsFormCity();
        String shipperGoodsFormArea = waybillDetailDataBean.getShipperGoodsFormArea();
        String shipperGoodsFormAddress = waybillDetailDataBean.getShipperGoodsFormAddress();
        // 送货地址
        String shipperGoodsToProvince = waybillDetailDataBean.getShipperGoodsToProvince();
        String shipperGoodsToCity = waybillDetailDataBean.getShipperGoodsToCity();
        String shipperGoodsToArea = waybillDetailDataBean.getShipperGoodsToArea();
        String shipperGoodsToAddress = waybillDetailDataBean.getShipperGoodsToAddress();
        String orderDistance = waybillDetailDataBean.getOrderDistance();
        double mToLat = waybillDetailDataBean.getShipperGoodsToLatitude();
        double mToLng = waybillDetailDataBean.getShipperGoodsToLongitude();

        // Stored for the tracking pages, together with the origin coordinates on the next line. It
        // is rebuilt on every fetch.
        mFromAddress = waybillDetailDataBean.getShipperGoodsFormProvince() + shipperGoodsFormCity + shipperGoodsFormArea + shipperGoodsFormAddress;
        mFromLonLat = new LatLng(waybillDetailDataBean.getShipperGoodsFormLatitude(), waybillDetailDataBean.getShipperGoodsFormLongitude());

        // When city or area is empty, the region label is left blank and only the street address
        // is shown.
        if (DataUtils.isNullString(shipperGoodsFormCity) || DataUtils.isNullString(shipperGoodsFormArea)) {
            orderAddressListData.add(new OrderAddressListDataBean(0, "", shipperGoodsFormAddress));
        } else {
            orderAddressListData.add(new OrderAddressListDataBean(0, shipperGoodsFormCity + shipperGoodsFormArea, shipperGoodsFormAddress));
        }
        // 获取联运地址
        List<ShipperGoodsWaybillAddressBean> shipperGoodsWaybillAddressBeanList = waybillDetailDataBean.getShipperGoodsSwaybillAddress();
        // Size is read before the transport-type test, so this getter is expected to return a
        // list, possibly empty, for every order.
        int transferSize = shipperGoodsWaybillAddressBeanList.size();
        // Transport type 7 with at least one transfer address produces one destination row per
        // transfer, each with its own distance. Otherwise, including type 7 with an empty list, a
        // single row is built from the order's own destination and total distance.
        if (mTransportType == 7 && transferSize > 0) {
            for (int i = 0; i < transferSize; i++) {
                ShipperGoodsWaybillAddressBean shipperGoodsWaybillAddressBean = shipperGoodsWaybillAddressBeanList.get(i);
                String toProvince = shipperGoodsWaybillAddressBean.getToProvince();
                String toCity = shipperGoodsWaybillAddressBean.getToCity();
                String toArea = shipperGoodsWaybillAddressBean.getToArea();
                String toAddress = shipperGoodsWaybillAddressBean.getToAddress();
                String zydDistance = shipperGoodsWaybillAddressBean.getZydDistance();
                double zyToLat = shipperGoodsWaybillAddressBean.getToLatitude();
                double zyToLng = shipperGoodsWaybillAddressBean.getToLongitude();
                if (DataUtils.isNullString(toCity) || DataUtils.isNullString(toArea)) {
                    orderAddressListData.add(new OrderAddressListDataBean(1,
                            "", toAddress, zydDistance, toProvince, zyToLat, zyToLng));
                } else {
                    orderAddressListData.add(new OrderAddressListDataBean(1,
                            toCity + toArea, toAddress, zydDistance, toProvince, zyToLat, zyToLng));
                }
            }
        } else {
            if (DataUtils.isNullString(shipperGoodsToCity) || DataUtils.isNullString(shipperGoodsToArea)) {
                orderAddressListData.add(new OrderAddressListDataBean(1,
                        "", shipperGoodsToAddress, orderDistance, shipperGoodsToProvince, mToLat, mToLng));
            } else {
                orderAddressListData.add(new OrderAddressListDataBean(1,
                        shipperGoodsToCity + shipperGoodsToArea, shipperGoodsToAddress, orderDistance, shipperGoodsToProvince, mToLat, mToLng));
            }
        }
        // Replaces the adapter's whole list, so a refresh does not append duplicate rows.
        mPlaceOfLoadingListAdapter.setNewData(orderAddressListData);

    }

    /**
     * 设置货物信息
     */
    private void setShipperGoodsInfo(WaybillDetailDataBean waybillDetailDataBean) {
        // Fills the fee, deposit, quantity and cargo-limit rows. Type-0 users see total freight,
        // service fee, tax-inclusive price and the shipper deposit. Other users see deposit,
        // commission, final price and the platform deposit in the same rows under different
        // labels.
        String shipperGoodsExesUnit = waybillDetailDataBean.getShipperGoodsExesUnit();
        // Fixed two-decimal money format. For example, 12.5 becomes "12.50" and 0 becomes "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (UserInfoData.getUserType() == 0) {
            String shipperGoodsSumExes;


            mLlShipperFeeInfoArea.setVisibility(View.GONE);
            mTvShipperFeeInfoTips.setText("服务费");
            // Real total freight and fee are shown only after state 5. Up to and including state
            // 5, both show 0.00.
            if (mOrderState > 5) {
                shipperGoodsSumExes = waybillDetailDataBean.getShipperGoodsSumExes();
                mTvShipperFeeInfo.setText(decimalFormat.format(waybillDetailDataBean.getFeeInfo()) + "元");
            } else {
                shipperGoodsSumExes = "0.00";
                mTvShipperFeeInfo.setText("0.00元");
            }


            mTvShipperGoodsSumExesTips.setText("总运费");
            mTvShipperGoodsSumExes.setText(shipperGoodsSumExes + "元");



            mTvShipperGoodsPriceTips.setText("含税单价");
            // Price shown with at most six decimals and no trailing zeros. For example, 35.1234567
            // becomes "35.123457", 35.5 becomes "35.5" and 40.0 becomes "40" (toPlainString avoids
            // "4E+1").
            mTvShipperGoodsPrice.setText(BigDecimal.valueOf(waybillDetailDataBean.getShipperGoodsPrice()).setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "元/" + shipperGoodsExesUnit);
            double depositAmount = waybillDetailDataBean.getShipperDepositAmount();
            if (depositAmount > 0) {
                mLlDepositAmountArea.setVisibility(View.VISIBLE);
                StringBuilder depositAmountStr = new StringBuilder().append(decimalFormat.format(depositAmount)).append("元");
                // The pay-state suffix is added only for states 1 to 9. States 0 and 10 show the
                // bare amount, for example "100.00元".
                if (mOrderState > 0 && mOrderState < 10) {
                    depositAmountStr.append(" (");
                    int shipperDepositPayState = waybillDetailDataBean.getShipperDepositPayState();
                    // Pay state 1 is paying, 2 is paid, 3 is failed, and any other value reads as
                    // unpaid.
                    switch (shipperDepositPayState) {
                        case 1:
                            depositAmountStr.append("支付中");
                            break;
                        case 2:
                            depositAmountStr.append("已支付");
                            break;
                        case 3:
                            depositAmountStr.append("支付失败");
                            break;
                        default:
                            depositAmountStr.append("未支付");
                            break;
                    }
                    depositAmountStr.append(")");
                }
                mTvDepositAmount.setText(depositAmountStr.toString());
            } else {
                mLlDepositAmountArea.setVisibility(View.GONE);
            }
        } else {
            // Non-type-0 users reuse the total-freight row for the broker amount and show the fee
            // row relabelled as commission.
            mTvShipperGoodsSumExesTips.setText("保证金");
            mTvShipperGoodsSumExes.setText(decimalFormat.format(waybillDetailDataBean.getBrokerAmount()) + "元");


            mLlShipperFeeInfoArea.setVisibility(View.VISIBLE);
            mTvShipperFeeInfoTips.setText("佣金");
            mTvShipperFeeInfo.setText(decimalFormat.format(waybillDetailDataBean.getCaptainCommission()) + "元");

            mTvShipperGoodsPriceTips.setText("单价");
            // Uses the final price in place of the shipper price, formatted the same way as the
            // type-0 price.
            mTvShipperGoodsPrice.setText(BigDecimal.valueOf(waybillDetailDataBean.getShipperGoodsFinalPrice()).setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "元/" + shipperGoodsExesUnit);

            // 平台保证金
            double depositAmount = waybillDetailDataBean.getPlatformDepositAmount();
            if (depositAmount > 0) {
                mLlDepositAmountArea.setVisibility(View.VISIBLE);
                StringBuilder depositAmountStr = new StringBuilder().append(decimalFormat.format(depositAmount)).append("元");
                if (mOrderState > 0 && mOrderState < 10) {
                    depositAmountStr.append(" (");
                    // Same state-to-label mapping as the shipper deposit: 1 paying, 2 paid, 3
                    // failed, anything else unpaid.
                    int brokerDepositPayState = waybillDetailDataBean.getBrokerDepositPayState();
                    switch (brokerDepositPayState) {
                        case 1:
                            depositAmountStr.append("支付中");
                            break;
                        case 2:
                            depositAmountStr.append("已支付");
                            break;
                        case 3:
                            depositAmountStr.append("支付失败");
                            break;
                        default:
                            depositAmountStr.append("未支付");
                            break;
                    }
                    depositAmountStr.append(")");
                }
                mTvDepositAmount.setText(depositAmountStr.toString());
            } else {
                mLlDepositAmountArea.setVisibility(View.GONE);
            }
        }

        mTvCollectionDriverName.setText(waybillDetailDataBean.getCollectionDriverName());
        mTvShipperGoodsDetailTypeName.setText(waybillDetailDataBean.getShipperGoodsDetailTypeName());

        // The trip-count row shows only when the order is multi-trip (flag 1), for example "3趟".
        if (waybillDetailDataBean.getIsManyTime() == 1) {
            mLlManyTime.setVisibility(View.VISIBLE);
            mTvManyTime.setText(waybillDetailDataBean.getManyTime() + "趟");
        } else {
            mLlManyTime.setVisibility(View.GONE);
        }
        // 运输类型为7时显示总装车数，其他显示装车数
        if (mTransportType == 7) {
            // Transport type 7 always shows the load row labelled as total loads. Other types show
            // it unconditionally for manual dispatch (mIsAuto 0), and for automatic dispatch only
            // when the load amount is above zero.
            mLlLoadAmountArea.setVisibility(View.VISIBLE);
            mTvLoadAmountTips.setText("总装车数");
        } else {
            if (mIsAuto == 0) {
                // 人工调度
                mLlLoadAmountArea.setVisibility(View.VISIBLE);
            } else {
                // 智能调度
                mLlLoadAmountArea.setVisibility(waybillDetailDataBean.getLoadAmount() > 0 ? View.VISIBLE : View.GONE);
            }
            mTvLoadAmountTips.setText("装车数");
        }
        // The amount text is set even when the row is hidden, so it is correct whenever the row
        // becomes visible again.
        mTvLoadAmount.setText(waybillDetailDataBean.getLoadAmount() + shipperGoodsExesUnit);

        // 卸车数量/结算数量
        mLlUnloadAmountArea.setVisibility(View.VISIBLE);
        // The unload row is always visible. Only its label changes: manual dispatch reads as
        // unload count, anything else as settlement count.
        mTvUnloadAmountTips.setText(mIsAuto == 0 ? "卸车数" : "结算数");
        mTvUnloadAmount.setText(waybillDetailDataBean.getUnloadAmount() + shipperGoodsExesUnit);

        double shipperGoodsMoney = waybillDetailDataBean.getShipperGoodsMoney();
        // Tonnage range, maximum tonnage and cargo value appear only together, and only for manual
        // dispatch with a cargo value above zero. Otherwise all three are hidden.
        if (mIsAuto == 0 && shipperGoodsMoney > 0) {
            // 吨位限制
            mLlShipperGoodsRangeTonArea.setVisibility(View.VISIBLE);
            mTvShipperGoodsRangeTon.setText(waybillDetailDataBean.getShipperGoodsRangeTon() + "吨");
            // 最高吨数
            mLlShipperGoodsRiseTonArea.setVisibility(View.VISIBLE);
            mTvShipperGoodsRiseTon.setText(waybillDetailDataBean.getShipperGoodsRiseTon() + "吨");
            // 货物货值
            mLlShipperGoodsValueArea.setVisibility(View.VISIBLE);
            mTvShipperGoodsValue.setText(shipperGoodsMoney + "元");
        } else {
            mLlShipperGoodsRangeTonArea.setVisibility(View.GONE);
            mLlShipperGoodsRiseTonArea.setVisibility(View.GONE);
            mLlShipperGoodsValueArea.setVisibility(View.GONE);
        }
    }

    /**
     * 设置司机信息
     */
    private void setDriverInfo(WaybillDetailDataBean waybillDetailDataBean) {
        // Fleet orders (flag 1) show the fleet's name and photo and call the captain. All other
        // orders use the driver's name, photo and phone. The plate number comes from the same
        // field in both cases.
        String driverName, driverPhoto;
        if (waybillDetailDataBean.getOrderIsFleet() == 1) {
            driverName = waybillDetailDataBean.getFleetName();
            driverPhoto = waybillDetailDataBean.getFleetPhoto();
            mPhone = waybillDetailDataBean.getCaptainPhone();
        } else {
            driverName = waybillDetailDataBean.getDriverName();
            driverPhoto = waybillDetailDataBean.getDriverPhoto();
            mPhone = waybillDetailDataBean.getDriverPhone();
        }

        // Glide loads the photo cropped to a circle, with the default driver image as placeholder.
        GlideUtils.glideShowCircleImage(mIvDriverPhoto, driverPhoto, R.mipmap.ic_default_driver_circle);
        mTvDriverName.setText(driverName);
        mTvCarPlateNumber.setText(waybillDetailDataBean.getCarPlateNumber());
    }

    /**
     * 其他信息
     */
    private void setOtherInfo(WaybillDetailDataBean waybillDetailDataBean) {
        // Contract and receipt entries are shown only to type-0 users. The receipt entry reads as
        // a split detail for type-7 or multi-trip orders and as a weigh ticket otherwise. Its
        // action reads view/modify for states 2 to 4 and view only for any other state.
        if (UserInfoData.getUserType() == 0) {
            mLlCarriageContractArea.setVisibility(View.VISIBLE);
            mLlReturnPicArea.setVisibility(View.VISIBLE);
            mTvReturnPicTips.setText(mTransportType == 7 || mIsManyTime == 1 ? "分单明细" : "磅单");
            mTvReturnPicStatus.setText(mOrderState > 1 && mOrderState < 5 ? "查看/修改" : "查看");
        } else {
            mLlCarriageContractArea.setVisibility(View.GONE);
            mLlReturnPicArea.setVisibility(View.GONE);
        }

        // Kept in a field because copy, tracking and complaint read it after this method returns.
        mOrderNum = waybillDetailDataBean.getOrderNum();
        mTvOrderNum.setText(mOrderNum);
        String remark = waybillDetailDataBean.getAuditRemark();
        // The remark row is hidden when the audit remark is empty. The rejection reason is set
        // regardless, and processOrderStatusInfo decides whether its row shows.
        mLlRemark.setVisibility(DataUtils.isNullString(remark) ? View.GONE : View.VISIBLE);
        mTvRemark.setText(remark);
        mTvAuditRejectionReason.setText(waybillDetailDataBean.getHandleMessage());

        // Cancelled orders (state 0) hide all four time rows. Otherwise the rows appear
        // progressively: signing after state 1, arrival after 2, receipt after 5, and payment only
        // when the platform pay state is 2. For example, state 3 shows signing and arrival.
        if (mOrderState != 0) {
            mTvSignatureTime.setText(waybillDetailDataBean.getOrderDriverAgreement());
            mLlSignatureTime.setVisibility(mOrderState > 1 ? View.VISIBLE : View.GONE);

            mTvArrivalTime.setText(waybillDetailDataBean.getOrderArriveTime());
            mLlArrivalTime.setVisibility(mOrderState > 2 ? View.VISIBLE : View.GONE);

            mTvReceiptTime.setText(waybillDetailDataBean.getOrderReceiveTime());
            mLlReceiptTime.setVisibility(mOrderState > 5 ? View.VISIBLE : View.GONE);

            mTvPaymentTime.setText(waybillDetailDataBean.getCompanyPayPlatformTime());
            mLlPaymentTime.setVisibility(waybillDetailDataBean.getCompanyPayPlatformState() == 2 ? View.VISIBLE : View.GONE);
        } else {
            mLlSignatureTime.setVisibility(View.GONE);
            mLlArrivalTime.setVisibility(View.GONE);
            mLlReceiptTime.setVisibility(View.GONE);
            mLlPaymentTime.setVisibility(View.GONE);
        }
    }

    /**
     * Routes taps on the ids registered in initControl. Most branches use fields from the last
     * fetch, so before the first response they act on default values.
     */
    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_back_page) {
            // Handled like the system back action.
            onBackPressed();
        } else if (vId == R.id.iv_order_has_warning_status || vId == R.id.tv_order_status) {
            //订单异常标识/状态
            mTipsPopupWindow.showTips(mTvOrderStatus, "该运单运输异常，请联系平台客服处理");
        } else if (vId == R.id.iv_contact_driver) {
            // 联系司机

            if (DataUtils.isNullString(mPhone)) {
                // With no phone available the customer-service line is called; otherwise the
                // stored driver or captain number is dialled.
                CallPhoneUtils.callCustomerServicePhone(getActivity());
            } else {
                CallPhoneUtils.callPhone(getActivity(), mPhone);
            }
        } else if (vId == R.id.ll_carriage_contract_area) {
            // 运输合同

            WebActivity.start(getActivity(), "https://agreement.example/weixin/agreement/agreement-template-112.html", "协议详情",
                    false);
        } else if (vId == R.id.ll_return_pic_area) {
            // 磅单
            if (mTransportType == 7 || mIsManyTime == 1) {
                // Split details can be viewed only after state 1. States 0 and 1 show a toast.
                if (mOrderState > 1) {
                    SubWaybillDetailActivity.start(getCurrentActivity(), mOrderId);
                } else {
                    ToastUtils.show(0, "当前运单状态无法查询分单明细信息");
                }
            } else {
                // The final flag is true for manual dispatch, passed along with the id, number and
                // state.
                ReceiptActivity.showReceiptPage(getCurrentActivity(), mOrderId, mOrderNum, mOrderState, mIsAuto == 0);
            }
        } else if (vId == R.id.tv_copy_order_num) {
            // Copies the stored order number with the label "订单号".
            ClipboardUtils.copy(getContext(), "订单号", mOrderNum);
        } else if (vId == R.id.btn_cancel_order) {
            // 取消运单
            CancelOrderActivity.showPage(getCurrentActivity(), mOrderId);
        } else if (vId == R.id.btn_operation_event) {
            // 回单流程
            if (mOrderState == 3 && mIsNeedDeposit) {
                // For state 3 with a deposit required, the receipt flow is blocked by a toast
                // before any page opens.
                ToastUtils.show(0, "当前运单未支付定金，请先支付定金");
                return;
            }
            // Manual dispatch opens the receipt list with the filter data. Otherwise, type-7 or
            // multi-trip orders open the split receipt page and all others open the single receipt
            // page.
            if (mIsAuto == 0) {
                // 人工调度
                SmartWaybillReceiptListActivity.showPage(getCurrentActivity(), mWaybillFilterDataBean);
            } else {
                if (mTransportType == 7 || mIsManyTime == 1) {
                    SubWaybillReceiptActivity.start(getCurrentActivity(), mOrderId);
                } else {
                    WaybillReceiptActivity.start(getCurrentActivity(), mOrderId);
                }
            }
        } else if (vId == R.id.tv_jump_complaint_page) {
            // The dialog collects complaint text. Submitting sends it with the order number
            // through SubmitComplaintRequest while the loading dialog shows.
            new ComplaintDialog.Builder(getContext(), "投诉司机")
                    .setComplaintInfoCallBack(complaint -> NetUtils.getInstance().startRequest(new SubmitComplaintRequest(getActivity(), mOrderNum, complaint), getLoadingDialog(), (data, response) -> {
                        // Shows the response data from the complaint request as a toast.
                        ToastUtils.show(3, data);
                    })).show();
        }
    }
}
