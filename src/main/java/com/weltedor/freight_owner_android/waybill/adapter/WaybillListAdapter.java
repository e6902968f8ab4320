/*
 * Binds waybill rows in a list and runs a multi-select mode that gathers orders for one combined
 * freight payment. convert fills each row's route, driver, plate, wallet and proxy-payee views,
 * then setWaybillStatus chooses the status message, the amount line and one function button from
 * the order state, deposit, advance-payment and pay-state fields. setSelectedItem toggles a row
 * only after eligibility checks, and the first selected row fixes the platform ID and payment
 * channel that every later selection must match. getSelectedItems reads the selection flags stored
 * on the data beans to build comma-joined order IDs and per-order payable amounts.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.tools.bean.SelectedWaybillDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 运单列表适配器
 */

public class WaybillListAdapter extends BaseQuickAdapter<OrderListDataBean, BaseViewHolder> {

    /**
     * Receivers get the function button's current label as the status, so they must compare it
     * against the labels that setWaybillStatus sets, such as pay deposit, cancel, pay freight or
     * evaluate.
     */
    public interface OnButtonClickListener {
        void onButtonClick(String status, OrderListDataBean item);
    }

    /**
     * Platform ID and channel name copied from the first selected row; every later selection must
     * match them until the last selected row is deselected.
     */
    private String mSelectedPlatformId = "", mSelectedAccountTypeName = "";
    /**
     * -1 marks that no row is selected, so no channel is locked.
     */
    private int mSelectedAccountType = -1;
    /**
     * Count of rows whose bean flag is set; setSelectedItem and setUseSelectedStatus must keep it
     * in step with the flags.
     */
    private int mSelectedNum;
    /**
     * Read by convert to show or hide each row's checkbox.
     */
    private boolean mUseSelectedStatus;
    private OnButtonClickListener mOnButtonClickListener;
    /**
     * Recomputed in every convert call, so it only reflects the row bound most recently.
     */
    private boolean isSetProxyDriver = false;

    /**
     * 构造方法
     */
    public WaybillListAdapter() {
        // Every row inflates the same layout; per-state differences come from showing and hiding
        // views inside it.
        super(R.layout.layout_waybill_list_item);
    }

    /**
     * 返回当前选中的数量
     */
    public int getSelectedNum() {
        return mSelectedNum;
    }

    /**
     * 返回当前选中项的网点公司ID
     */
    public String getSelectedPlatformId() {
        return mSelectedPlatformId;
    }

    /**
     * 返回当前选中项的支付渠道
     */
    public int getSelectedAccountType() {
        return mSelectedAccountType;
    }

    /**
     * Empty until a row is selected, and reset to empty when the selection count returns to zero.
     */
    public String getSelectedAccountTypeName() {
        return mSelectedAccountTypeName;
    }

    /**
     * 设置是否使用选中状态
     */
    public void setUseSelectedStatus(boolean status) {
        this.mUseSelectedStatus = status;
        // Turning selection off clears every bean's flag and the count, so a later
        // getSelectedItems returns no IDs; turning it on keeps the existing flags.
        if (!mUseSelectedStatus) {
            mSelectedPlatformId = "";
            mSelectedNum = 0;
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setSelectedStatus(false);
            }
        }
        // A full refresh is needed because every row's checkbox visibility depends on the mode
        // flag.
        notifyDataSetChanged();
    }

    /**
     * 返回已经选中的列表数据
     * 每项金额为扣除定金后的应付运费
     */
    public SelectedWaybillDataBean getSelectedItems() {
        // Walks the data in list order, so the order IDs and payPrices come out in matching
        // positions.
        StringBuilder selectedId = new StringBuilder();
        List<String> payPrices = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            OrderListDataBean item = getData().get(i);
            if (item.isSelectedStatus()) {
                if (selectedId.length() > 0) {
                    selectedId.append(",");
                }
                selectedId.append(item.getOrderId());
                // Deposit and total are parsed as decimal strings, and a non-numeric value makes
                // the BigDecimal constructor throw. With total 1000.00 and deposit 300, the
                // payable amount is 700.00; with deposit 0, the total string is passed through
                // unchanged.
                BigDecimal depositAmount = new BigDecimal(item.getDepositAmount());
                String payStr = depositAmount.compareTo(BigDecimal.ZERO) > 0 ? new BigDecimal(item.getTotalAmount())
                        .subtract(depositAmount).setScale(2, RoundingMode.HALF_UP).toPlainString() : item.getTotalAmount();
                payPrices.add(payStr);
            }
        }
        // When nothing is selected, the result holds an empty ID string and an empty price list.
        SelectedWaybillDataBean data = new SelectedWaybillDataBean();
        data.setData(payPrices);
        data.setOrderIds(selectedId.toString());
        return data;
    }

    /**
     * Checks run in a fixed order: anomaly warning, pending advance payment, payee wallet, then
     * platform and channel match; each failure shows a toast and leaves the selection untouched.
     */
    public void setSelectedItem(int position) {
        OrderListDataBean item = getData().get(position);
        // Orders with warning value 2 can never be ticked; the toast fills the anomaly message
        // with a contact number.
        if ("2".equals(item.getOrderWarning())) {
            ToastUtils.show(1, mContext.getString(R.string.str_order_anomaly_tips, "400-0000000转0"));
            return;
        }
        // State 7 is the only state where the advance-payment and wallet checks below apply.
        int orderState = item.getOrderState();
        // 需要平台或经纪人垫付的运单在状态7时无需支付
        if (item.getPlatformPayment() != 0 && orderState == 7) {
            ToastUtils.show(1, "当前运单暂不需要进行支付操作，无法勾选");
            return;
        }
        // 收款人钱包是否已开户
        boolean hasBind = true;
        // 仅在状态7且没有承运方时校验开户状态
        if (orderState == 7 && DataUtils.isNullString(item.getOrderCarrierId())) {
            // 有代收人时，司机和代收人都需已开户
            if (!item.getDriverPhone().equals(item.getProxyDriverPhone())) {
                // When the proxy payee's phone differs from the driver's, both wallets must have a
                // nonzero progress value; for example, driver 3 and proxy 0 blocks selection. When
                // the phones match, only the driver's wallet is checked.
                hasBind = item.getAccountProgress() != 0 && item.getProxDriverAccountProgress() != 0;
            } else if (item.getAccountProgress() == 0) {
                hasBind = false;
            }

            if (!hasBind) {
                ToastUtils.show(1, "收款人钱包未开户，无法勾选此运单");
                return;
            }
        }

        String platformId = item.getPlatformId();
        int accountType = item.getAccountType();
        // On the first selection this row's platform and channel become the lock, so the two
        // mismatch checks below pass for it.
        if (mSelectedNum == 0) {
            mSelectedPlatformId = platformId;
            mSelectedAccountType = accountType;
            mSelectedAccountTypeName = item.getAccountTypeName();
        }
        if (!mSelectedPlatformId.equals(platformId)) {
            ToastUtils.show(1, "订单网点公司和上一单不同，不能一起支付");
            return;
        }
        if (mSelectedAccountType != accountType) {
            ToastUtils.show(1, "订单支付渠道和上一单不同，不能一起支付");
            return;
        }
        // A tapped row toggles, so tapping a selected row deselects it and decrements the count.
        if (!item.isSelectedStatus()) {
            item.setSelectedStatus(true);
            mSelectedNum++;
        } else {
            item.setSelectedStatus(false);
            mSelectedNum--;
            // Releasing the lock at zero lets the next selection come from any platform or
            // channel.
            if (mSelectedNum == 0) {
                mSelectedPlatformId = "";
                mSelectedAccountType = -1;
                mSelectedAccountTypeName = "";
            }
        }
        // Refreshes all rows so the checkbox states match the bean flags.
        notifyDataSetChanged();
    }

    /**
     * 设置按钮点击监听器
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
    }

    /**
     * Called for each visible row. It fills static order data first, then wallet hints, then hands
     * state-dependent views to setWaybillStatus, and finally shows the proxy-payee lines. The
     * boolean passed to setGone is used as a visibility flag here: true shows the view.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListDataBean item) {
        // 是否车队运单
        int fleet = item.getOrderIsFleet();
        // 没有承运方时需要展示收款人钱包开户状态
        boolean isFirstChecking = DataUtils.isNullString(item.getOrderCarrierId());
        // 选中框
        helper.setChecked(R.id.cb_selected_item, item.isSelectedStatus())
                .setGone(R.id.cb_selected_item, mUseSelectedStatus);
        String shipperGoodsDetailName = item.getShipperGoodsDetailTypeName();
        // Region text is the formatted city followed by the district.
        helper.setText(R.id.tv_start_region, OtherUtils.formatCity(item.getFormCity()) + item.getFormArea())
                .setText(R.id.tv_end_region, OtherUtils.formatCity(item.getToCity()) + item.getToArea())
                .setText(R.id.tv_start_address, item.getFormAddress())
                .setText(R.id.tv_end_address, item.getToAddress())
                .setGone(R.id.tv_expiry_date_info, false)
                .setText(R.id.tv_order_num, "订单号: " + item.getOrderNum())
                .setText(R.id.tv_goods_detail_name, "" + shipperGoodsDetailName)
                .setText(R.id.tv_platform_name, item.getPlatformName())
                .setText(R.id.tv_is_auto, item.getIsAuto() > 0 ? "非自动计算" : "自动计算");

        String photo = "", driverName = "";
        // For fleet orders (value 1), the fleet's photo and name replace the driver's.
        if (fleet == 1) {
            photo = "https://oss.example/" + item.getFleetPhoto();
            driverName = item.getFleetName();
        } else {
            photo = "https://oss.example/" + item.getDriverPhoto();
            driverName = item.getDriverName();
        }
        // The avatar falls back to the default driver image when loading fails or no photo is set.
        GlideUtils.glideShowImage(helper.getView(R.id.iv_driver_avatar), photo, R.mipmap.ic_default_driver);
        helper.setText(R.id.tv_driver_name, driverName);
        String carNumber = item.getCarPlateNumber();
        ShapeTextView tvCarPlateNumber = helper.getView(R.id.tv_car_plate_number);
        // The plate badge is hidden rather than left blank when no plate number exists.
        if (DataUtils.isNullString(carNumber)) {
            tvCarPlateNumber.setVisibility(View.GONE);
        } else {
            tvCarPlateNumber.setText(carNumber);
            tvCarPlateNumber.setVisibility(View.VISIBLE);
        }
        DrawableTextView tvAccountPurseStatus = helper.getView(R.id.tv_account_purse_tips);
        // Wallet hints only show when the order has no carrier: progress 0 shows the not-opened
        // hint, 3 hides the tip, and any other value shows the second hint.
        if (isFirstChecking) {
            // 0: 未开户  3: 已开户
            int progress = item.getAccountProgress();
            if (progress == 0) {
                tvAccountPurseStatus.setVisibility(View.VISIBLE);
                tvAccountPurseStatus.setText(R.string.str_account_purse_hint_0);
            } else if (progress == 3) {
                tvAccountPurseStatus.setVisibility(View.GONE);
            } else {
                tvAccountPurseStatus.setVisibility(View.VISIBLE);
                tvAccountPurseStatus.setText(R.string.str_account_purse_hint_1);
            }
        } else {
            tvAccountPurseStatus.setVisibility(View.GONE);
        }

        // 订单状态
        setWaybillStatus(helper, item);

        // The route button appears for every state above 1.
        int orderState = item.getOrderState();
        // 查看路线
        helper.setGone(R.id.btn_show_route, orderState > 1);
        // 代收司机状态：代收人手机号与司机不一致时显示
        isSetProxyDriver = !item.getDriverPhone().equals(item.getProxyDriverPhone());
        // 仅状态2~9的运单显示代收信息
        boolean isAllowProxyDriver = orderState > 1 && orderState < 10;
        // Proxy lines need all three conditions; for example, state 5, a different proxy phone and
        // no carrier shows them, while state 10 hides them.
        if (isAllowProxyDriver && isSetProxyDriver && isFirstChecking) {
            helper.setGone(R.id.tv_driver_fare_payee_status, true)
                    .setText(R.id.tv_driver_fare_payee_status, "本单运费将由" + item.getProxyDriverName() + "代收");

            // Proxy progress 0 reads as not opened, 3 as opened, and any other value as card not
            // bound; the audit state is appended as returned.
            String accountStatus = item.getProxDriverAccountProgress() == 0 ? "开户状态: 未开户" : (item.getProxDriverAccountProgress() == 3 ? "开户状态: 已开通" : "开户状态: 未绑卡");
            helper.setGone(R.id.tv_driver_account_status, true)
                    .setText(R.id.tv_driver_account_status, accountStatus + " " + "代收资质: " + item.getReceiverAuditState());
        } else {
            helper.setGone(R.id.tv_driver_fare_payee_status, false);
            helper.setGone(R.id.tv_driver_account_status, false);
        }

        // Taps on these child views go to the adapter's child-click listener; the function button
        // is wired separately in setWaybillStatus.
        helper.addOnClickListener(R.id.tv_copy_order, R.id.tv_show_waybill_detail
                , R.id.iv_driver_avatar, R.id.iv_contact_driver, R.id.btn_show_route);
    }

    /**
     * 设置运单状态信息
     */
    private void setWaybillStatus(BaseViewHolder helper, OrderListDataBean item) {
        // Every branch sets visibility for the message area, amount line, function button and
        // pay-status line, because a reused view keeps whatever the previous bind left.
        int orderState = item.getOrderState();
        // 是否无需平台或经纪人垫付（platformPayment为0）
        boolean isPlatformPayment = item.getPlatformPayment() == 0;
        // 是否有定金
        String depositAmount = item.getDepositAmount();
        // Any deposit above zero switches the amount line to deposit or balance wording.
        boolean hasDealPrice = new BigDecimal(depositAmount).compareTo(BigDecimal.ZERO) > 0;
        // 定金支付状态
        int depositPayState = item.getDepositPayState();
        // Repeats the wallet rule of setSelectedItem so the pay buttons are disabled in the same
        // cases that block selection.
        boolean isNotAccountPurse;
        if (DataUtils.isNullString(item.getOrderCarrierId())) {
            if (!item.getDriverPhone().equals(item.getProxyDriverPhone())) {
                isNotAccountPurse = item.getAccountProgress() == 0 || item.getProxDriverAccountProgress() == 0;
            } else {
                isNotAccountPurse = item.getAccountProgress() == 0;
            }
        } else {
            // 有承运方时不校验开户状态
            isNotAccountPurse = false;
        }
        // 运费
        String totalPrice = item.getTotalAmount();
        // 功能按钮
        ShapeButton btnFunction = helper.getView(R.id.btn_function);
        // The row's bean travels on the button tag, so the click handler reports the item that was
        // bound last, not one captured earlier.
        btnFunction.setTag(item);
        btnFunction.setOnClickListener(v -> {
            Button btn = (Button) v;
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onButtonClick(btn.getText().toString(), (OrderListDataBean) v.getTag());
            }
        });

        // Re-enabled first because an earlier bind may have disabled this same button.
        btnFunction.setEnabled(true);
        switch (orderState) {
            case 1:
                // 等待司机签署协议
                helper.setGone(R.id.ll_order_message_area, true);
                helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_wait_tag);
                helper.setText(R.id.tv_order_message, "等待司机签署协议");
                helper.setGone(R.id.tv_total_fare_info, false);
                btnFunction.setVisibility(View.GONE);
                helper.setGone(R.id.tv_driver_pay_status, false);
                break;
            case 2:
            case 3:
                // 待发运或运输中
                helper.setGone(R.id.ll_order_message_area, orderState == 2);
                helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_wait_tag);
                helper.setText(R.id.tv_order_message, item.getOrderCarState() > 0 ? "司机正在运输中" : "司机待发运");
                if (hasDealPrice) {
                    helper.setGone(R.id.tv_total_fare_info, true);
                    helper.setText(R.id.tv_total_fare_info, showDepositAmountInfo(depositPayState, depositAmount));
                    // For example, deposit state 3 (failed), no advance needed and mobile payment
                    // 1 shows the button; it stays disabled while a payee wallet is unopened.
                    boolean isShowFeeDepositFunction = depositPayState == 0 || depositPayState == 3;
                    // 定金待支付或支付失败、无需垫付且开通移动支付时显示支付定金按钮
                    isShowFeeDepositFunction = isShowFeeDepositFunction && isPlatformPayment && UserInfoData.getMobilePayment() == 1;
                    btnFunction.setVisibility(isShowFeeDepositFunction ? View.VISIBLE : View.GONE);
                    btnFunction.setText("支付定金");
                    btnFunction.setEnabled(!isNotAccountPurse);
                } else {
                    helper.setGone(R.id.tv_total_fare_info, false);
                    btnFunction.setVisibility(View.GONE);
                }
                helper.setGone(R.id.tv_driver_pay_status, false);
                break;
            case 4:
                // 等待平台审核
                helper.setGone(R.id.ll_order_message_area, true);
                if (hasDealPrice) {
                    helper.setGone(R.id.tv_total_fare_info, true);
                    helper.setText(R.id.tv_total_fare_info, showDepositAmountInfo(depositPayState, depositAmount));
                } else {
                    helper.setGone(R.id.tv_total_fare_info, false);
                }
                // The cancel label is always set, but the button only becomes visible in the
                // audit-rejected branch with no deposit.
                btnFunction.setText("取消运单");
                String invalidStatus = item.getWarningState();
                String exceptionStatus = item.getOrderWarning();
                String failStatus = item.getAgentAuditState();
                helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_tips_tag);
                // The audit failure is checked before the anomaly flag, so a rejected order shows
                // the rejection reason even if it is also flagged.
                if ("2".equals(failStatus)) {
                    helper.setText(R.id.tv_order_message, "当前运单因 " + item.getHandleMessage() + " 审核不通过");
                    // 没有定金时可以取消运单
                    btnFunction.setVisibility(hasDealPrice ? View.GONE : View.VISIBLE);
                } else if ("2".equals(exceptionStatus)) {
                    String tips;
                    // An anomaly already handled by the platform shows the waiting icon; otherwise
                    // the warning icon stays and the contact message is shown.
                    if ("1".equals(invalidStatus)) {
                        helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_wait_tag);
                        tips = "该运单运输异常，平台已介入处理，请耐心等待";
                    } else {
                        tips = mContext.getString(R.string.str_order_anomaly_tips, "400-0000000转0");
                    }
                    helper.setText(R.id.tv_order_message, tips);
                    btnFunction.setVisibility(View.GONE);
                } else {
                    helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_wait_tag);
                    helper.setText(R.id.tv_order_message, "等待平台完成审核");
                    btnFunction.setVisibility(View.GONE);
                }
                helper.setGone(R.id.tv_driver_pay_status, false);
                break;
            case 5:
                // 等待平台完成收货
                helper.setGone(R.id.ll_order_message_area, true);
                helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_wait_tag);
                helper.setText(R.id.tv_order_message, "等待平台完成收货操作");

                if (hasDealPrice) {
                    helper.setGone(R.id.tv_total_fare_info, true);
                    helper.setText(R.id.tv_total_fare_info, showDepositAmountInfo(depositPayState, depositAmount));
                } else {
                    helper.setGone(R.id.tv_total_fare_info, false);
                }
                btnFunction.setVisibility(View.GONE);
                helper.setGone(R.id.tv_driver_pay_status, false);
                break;
            case 6:
                helper.setGone(R.id.ll_order_message_area, true);
                helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_wait_tag);
                helper.setText(R.id.tv_order_message, "等待平台发起对账申请");
                helper.setGone(R.id.tv_total_fare_info, true);
                // From this state on, the amount line shows the full total or the remaining
                // balance instead of the deposit.
                helper.setText(R.id.tv_total_fare_info, showTotalAmountInfo(totalPrice, hasDealPrice, depositAmount));
                btnFunction.setVisibility(View.GONE);
                helper.setGone(R.id.tv_driver_pay_status, false);
                break;
            case 7:
            case 9:
                helper.setGone(R.id.tv_driver_pay_status, true);
                // Pay state 0 is unpaid, 1 paying, 3 failed, and any other value is shown as paid.
                int payState = item.getCompanyPayPlatformState();
                switch (payState) {
                    case 0:
                        helper.setText(R.id.tv_driver_pay_status, "支付状态: 未支付");
                        break;
                    case 1:
                        helper.setText(R.id.tv_driver_pay_status, "支付状态: 支付中");
                        break;
                    case 3:
                        helper.setText(R.id.tv_driver_pay_status, "支付状态: 支付失败");
                        break;
                    default:
                        helper.setText(R.id.tv_driver_pay_status, "支付状态: 支付成功");
                        break;
                }
                helper.setGone(R.id.tv_total_fare_info, true);
                helper.setText(R.id.tv_total_fare_info, showTotalAmountInfo(totalPrice, hasDealPrice, depositAmount));
                helper.setGone(R.id.ll_order_message_area, true);
                helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_wait_tag);
                // 平台或经纪人没有完成运费垫付之前
                if (!isPlatformPayment && orderState == 7) {
                    String extraTipsInfo = "等待";
                    switch (item.getPlatformPayment()) {
                        case 2:
                            extraTipsInfo += "经纪人";
                            break;
                        default:
                            extraTipsInfo += "平台";
                    }
                    extraTipsInfo += "完成运费垫付";
                    helper.setText(R.id.tv_order_message, extraTipsInfo);
                    btnFunction.setVisibility(View.GONE);
                    break;
                }
                // 是否开通移动支付
                boolean isMobilePayment = UserInfoData.getMobilePayment() == 1;
                payState = item.getCompanyPayPlatformState();
                if (isMobilePayment) {
                    if (payState == 0 || payState == 3) {
                        // 未支付或支付失败，显示支付运费
                        String tipsInfo = mContext.getString(R.string.str_pay_freight_tips, item.getAccountTypeName(), orderState == 7 ? "支付" : "回款");
                        helper.setText(R.id.tv_order_message, tipsInfo);
                        btnFunction.setText("支付运费");
                        btnFunction.setVisibility(View.VISIBLE);
                        // 状态9或收款人钱包已开户时按钮可用
                        btnFunction.setEnabled(orderState == 9 || !isNotAccountPurse && isMobilePayment);
                    } else {
                        // 如果已经进入打款中，只能刷新进度信息，不能再进行打款操作
                        helper.setText(R.id.tv_order_message, "运费支付中，请耐心等待......");
                        btnFunction.setVisibility(View.GONE);
                    }
                } else {
                    // 没有移动支付权限时只展示支付进度
                    btnFunction.setVisibility(View.GONE);
                    // Without mobile payment rights, the button is hidden and only progress text
                    // is shown.
                    if (payState == 0 || payState == 3) {
                        helper.setText(R.id.tv_order_message, "您没有支付权限，请耐心等待他人操作");
                    } else {
                        helper.setText(R.id.tv_order_message, "运费支付中，请耐心等待......");
                    }
                }
                break;
            case 8:
            case 10:
                helper.setGone(R.id.tv_total_fare_info, true);
                helper.setGone(R.id.ll_order_message_area, true);
                // State 8 with a pending advance still shows the balance owed; otherwise the
                // success icon, the server's pay message and the full total are shown.
                if (!isPlatformPayment && orderState == 8) {
                    helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_wait_tag);
                    helper.setText(R.id.tv_order_message, "等待"
                            + (item.getPlatformPayment() != 2 ? "平台" : "经纪人")
                            + "完成运费垫付");
                    helper.setText(R.id.tv_total_fare_info, showTotalAmountInfo(totalPrice, hasDealPrice, depositAmount));
                } else {
                    helper.setImageResource(R.id.iv_tips_tag, R.mipmap.ic_success_tips_tag);
                    helper.setText(R.id.tv_order_message, item.getOrderPayMsg());
                    helper.setText(R.id.tv_total_fare_info, showTotalAmountInfo(totalPrice, false, ""));
                }
                int evaluateRank = item.getEvaluateRank();
                // 当前运费打款过则可以进行评价
                if (item.getCompanyPayPlatformState() == 2) {
                    btnFunction.setText("评价");
                    btnFunction.setVisibility(evaluateRank == 0 ? View.VISIBLE : View.GONE);
                } else {
                    btnFunction.setVisibility(View.GONE);
                }
                helper.setGone(R.id.tv_driver_pay_status, false);
                break;
            default:
                // Unlisted states hide the message area and show only the full total.
                helper.setGone(R.id.ll_order_message_area, false);
                helper.setGone(R.id.tv_total_fare_info, true);
                helper.setText(R.id.tv_total_fare_info, showTotalAmountInfo(totalPrice, false, ""));
                btnFunction.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 封装定金支付信息展示效果
     */
    private String showDepositAmountInfo(int depositPayState, String depositAmount) {
        // For example, deposit 300 with state 1 yields the deposit text with 300 and the paying
        // suffix; states outside 0, 1 and 3 read as paid.
        StringBuilder builder = new StringBuilder();
        builder.append("定金");
        builder.append(depositAmount);
        builder.append("元");
        switch (depositPayState) {
            case 0:
                builder.append("待支付");
                break;
            case 1:
                builder.append("支付中");
                break;
            case 3:
                builder.append("支付失败");
                break;
            default:
                builder.append("已支付");
                break;
        }
        return builder.toString();
    }

    /**
     * 封装总运费支付信息展示效果
     */
    private String showTotalAmountInfo(String totalPrice, boolean hasDealPrice, String depositAmount) {
        // With a deposit, total 1000 minus deposit 300.5 gives 699.5, which formats as 699.50.
        // Without one, total 1000 formats as 1000.00, and the deposit argument is not parsed.
        DecimalFormat df = new DecimalFormat("0.00");
        if (hasDealPrice) {
            BigDecimal totalFee = new BigDecimal(totalPrice);
            BigDecimal depositFee = new BigDecimal(depositAmount);
            BigDecimal retainage = totalFee.subtract(depositFee);
            double price = retainage.setScale(2, RoundingMode.HALF_UP).doubleValue();
            return "尾款需支付" + df.format(price) + "元";
        }
        double price = new BigDecimal(totalPrice).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return "总运费" + df.format(price) + "元";
    }


    /**
     * 每个位置使用独立的视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // RecyclerView only reuses a holder for the same view type, so each position's views are
        // rebound only for that position.
        return position;
    }
}
