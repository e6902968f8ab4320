/*
 * Backs a selectable order list for a batch application: convert draws each OrderListDataBean row,
 * while setSelectedItem toggles one row and keeps the selection to a single platform, company,
 * payment channel and deposit mode. The first accepted tap seeds the shared mSelected fields.
 * Later taps are checked against those fields, and the fields are cleared once the count drops
 * back to zero. getSelectedItems reads the same deposit mode to decide whether each selected row
 * gives its platform deposit or its broker amount.
 */
package com.weltedor.freight_owner_android.commission.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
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

public class EarnestWaybillListAdapter extends BaseQuickAdapter<OrderListDataBean, BaseViewHolder> {

    /**
     * 记录重置之前选中订单的平台编号
     */
    private String mSelectedPlatformId = "";

    /**
     * 记录重置之前选中订单的平台公司编号
     */
    private String mSelectedCompanyId = "";
    /**
     * 记录重置之前选中订单是否需要定金：1需要，0不需要，-1未选择
     */
    private int mSelectedIsNeedDeposit = -1;

    /**
     * Payment channel of the first selected order, -1 while nothing is selected; every later
     * selection must match it.
     */
    private int mSelectedAccountType = -1;

    /**
     * Display name of that channel, copied from the first selected order, empty while nothing is
     * selected.
     */
    private String mSelectedAccountTypeName = "";

    /**
     * 记录当前列表选中的数量
     */
    private int mSelectedNum;

    public EarnestWaybillListAdapter() {
        super(R.layout.layout_waybill_list_item);
    }

    public int getSelectedNum() {
        return mSelectedNum;
    }

    public String getSelectedPlatformId() {
        return mSelectedPlatformId;
    }

    public int getSelectedAccountType() {
        return mSelectedAccountType;
    }

    public String getSelectedAccountTypeName() {
        return mSelectedAccountTypeName;
    }

    /**
     * Returns the adapter to its nothing-selected state. It touches only these fields, not any
     * row's selected flag, and setSelectedItem calls it once the last selected row has been
     * unticked.
     */
    public void resetSelectedStatus() {
        mSelectedPlatformId = "";
        mSelectedCompanyId = "";
        mSelectedIsNeedDeposit = -1;
        mSelectedAccountType = -1;
        mSelectedAccountTypeName = "";
        mSelectedNum = 0;
    }

    /**
     * Walks the rows in list order and collects the selected ones: their order ids joined with
     * commas, plus a list of amounts in the same order. For example, selected ids A and B give
     * "A,B" and two amounts; with nothing selected, both are empty.
     */
    public SelectedWaybillDataBean getSelectedItems() {
        StringBuilder selectedItems = new StringBuilder();
        List<String> data = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            OrderListDataBean itemBean = getData().get(i);
            if (itemBean.isSelectedStatus()) {
                if (selectedItems.length() > 0) {
                    selectedItems.append(",");
                }

                selectedItems.append(itemBean.getOrderId());

                /**
                 * 获取当前订单需要支付的定金或保证金金额
                 */
                String waybillPrice;
                // The deposit mode fixed by the first selection picks the amount for every row:
                // the platform deposit when it is 1, otherwise the broker amount.
                if (mSelectedIsNeedDeposit == 1) {
                    waybillPrice = itemBean.getPlatformDepositAmount();
                } else {
                    waybillPrice = itemBean.getBrokerAmount();
                }
                data.add(waybillPrice);
            }
        }

        SelectedWaybillDataBean result = new SelectedWaybillDataBean();
        result.setData(data);
        result.setOrderIds(selectedItems.toString());
        return result;
    }

    /**
     * 选中某个item
     *
     * @param position item下标
     */
    public SelectedItemDataBean setSelectedItem(int position) {
        // Returns null and changes nothing when the tapped row conflicts with the current
        // selection; otherwise it toggles the row and returns the new count with the formatted
        // total.
        OrderListDataBean itemBean = getData().get(position);
        String platformId = itemBean.getPlatformId();
        int accountType = itemBean.getAccountType();
        String companyId = itemBean.getCompanyId();
        // The amount string must parse as a number or BigDecimal throws. Any value above zero,
        // such as "12.5", gives 1 (needs a deposit), while "0" or "0.00" gives 0.
        BigDecimal platformDepositAmount = new BigDecimal(itemBean.getPlatformDepositAmount());
        int isNeedDeposit = platformDepositAmount.compareTo(BigDecimal.ZERO) > 0 ? 1 : 0;

        // Seeding before the checks means the first tapped row always passes them against its own
        // values.
        if (mSelectedNum == 0) {
            // 如果当前是第一次选择数据，则存储数据，如果不是则只需判断该选中的订单项的平台是否是上个订单项的平台公司，不是则提示，如果是则进行保存
            mSelectedPlatformId = platformId;
            mSelectedCompanyId = companyId;
            mSelectedIsNeedDeposit = isNeedDeposit;
            mSelectedAccountType = accountType;
            mSelectedAccountTypeName = itemBean.getAccountTypeName();
        }

        // Each check compares against the seeded values. Unticking an already selected row always
        // passes, since those values stay fixed while anything is selected.
        if (!mSelectedPlatformId.equals(platformId)) {
            ToastUtils.show(1, "订单网点公司和上一单不同，不能一起申请");
            return null;
        }

        if (!mSelectedCompanyId.equals(companyId)) {
            ToastUtils.show(1, "订单货主公司和上一单不同，不能一起申请");
            return null;
        }

        if (mSelectedAccountType != accountType) {
            ToastUtils.show(1, "订单支付渠道和上一单不同，不能一起申请");
            return null;
        }

        if (mSelectedIsNeedDeposit != isNeedDeposit) {
            String tip = mSelectedIsNeedDeposit == 1
                    ? "您选择了包含定金的订单，不可同时选择不包含定金的订单" : "您选择了不包含定金的订单，不可同时选择包含定金的订单";
            ToastUtils.show(1, tip);
            return null;
        }

        // Toggling happens only after every check has passed; dropping back to zero clears the
        // seeded values, so the next tap can start a new group.
        if (!itemBean.isSelectedStatus()) {
            itemBean.setSelectedStatus(true);
            mSelectedNum++;
        } else {
            itemBean.setSelectedStatus(false);
            mSelectedNum--;
            if (mSelectedNum == 0) {
                resetSelectedStatus();
            }
        }
        notifyDataSetChanged();

        // Recomputes the total from all selected rows instead of keeping a running sum; after a
        // reset no row is selected and the result is "0.00".
        BigDecimal totalPrice = new BigDecimal("0.00");
        for (int i = 0; i < getData().size(); i++) {
            OrderListDataBean itemBean1 = getData().get(i);
            if (itemBean1.isSelectedStatus()) {
                if (mSelectedIsNeedDeposit == 1) {
                    // 加上定金金额
                    totalPrice = totalPrice.add(new BigDecimal(itemBean1.getPlatformDepositAmount()));
                } else {
                    // 加上保证金金额
                    totalPrice = totalPrice.add(new BigDecimal(itemBean1.getBrokerAmount()));
                }
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Rounds half up to two places before formatting, so selected amounts "10.005" and "5" sum
        // to 15.005 and give "15.01".
        String money = decimalFormat.format(totalPrice.setScale(2, RoundingMode.HALF_UP).doubleValue());
        return new SelectedItemDataBean(mSelectedNum, money);
    }

    /**
     * Binds one row. setGone(id, true) shows a view and false hides it, so the checkbox is always
     * shown, while the expiry info, route tag, function button and contact button are always
     * hidden.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListDataBean itemBean) {
        // 设置item是否选中
        helper
                .setChecked(R.id.cb_selected_item, itemBean.isSelectedStatus())
                .setGone(R.id.cb_selected_item, true);
        String goodsDetailTypeName = itemBean.getShipperGoodsDetailTypeName();

        helper.setText(R.id.tv_start_region, OtherUtils.formatCity(itemBean.getFormCity()) + itemBean.getFormArea())
                .setText(R.id.tv_end_region, OtherUtils.formatCity(itemBean.getToCity()) + itemBean.getToArea())
                .setText(R.id.tv_start_address, itemBean.getFormAddress())
                .setText(R.id.tv_end_address, itemBean.getToAddress())
                .setGone(R.id.tv_expiry_date_info, false)
                .setText(R.id.tv_order_num, "订单号: " + itemBean.getOrderNum())
                .setText(R.id.tv_goods_detail_name, goodsDetailTypeName + "")
                .setText(R.id.tv_platform_name, itemBean.getPlatformName())
                .setText(R.id.tv_is_auto, itemBean.getIsAuto() > 0 ? "非自动计算" : "自动计算");

        // 司机信息
        GlideUtils.glideShowImage((ImageView) helper.getView(R.id.iv_driver_avatar), "https://storage.example/" + itemBean.getDriverPhoto(), R.mipmap.ic_default_driver);
        helper.setText(R.id.tv_driver_name, itemBean.getDriverName());
        // 设置车牌号
        String carNumber = itemBean.getCarPlateNumber();
        ShapeTextView tvCarPlateNumber = helper.getView(R.id.tv_car_plate_number);
        // The plate badge is hidden when DataUtils.isNullString flags the plate, so no empty badge
        // is drawn.
        if (DataUtils.isNullString(carNumber)) {
            tvCarPlateNumber.setVisibility(View.GONE);
        } else {
            tvCarPlateNumber.setText(carNumber);
            tvCarPlateNumber.setVisibility(View.VISIBLE);
        }

        /**
         * 设置对账流程状态提示：0、1时显示对应提示，其它情况隐藏
         */
        int accountProgress = itemBean.getAccountProgress();
        DrawableTextView tvAccountPurseTips = helper.getView(R.id.tv_account_purse_tips);
        if (accountProgress == 0) {
            tvAccountPurseTips.setVisibility(View.VISIBLE);
            tvAccountPurseTips.setText(R.string.str_account_purse_hint_0);
        } else if (accountProgress == 1) {
            tvAccountPurseTips.setVisibility(View.VISIBLE);
            tvAccountPurseTips.setText(R.string.str_account_purse_hint_1);
        } else {
            tvAccountPurseTips.setVisibility(View.GONE);
        }

        setWaybillStatus(helper, itemBean);

        /**
         * 设置运费收款方状态：订单状态大于1且小于10，并且承运司机手机号与代收司机手机号不同时显示，否则隐藏
         */
        boolean isProxyDifferent = !itemBean.getDriverPhone().equals(itemBean.getProxyDriverPhone());
        int orderState = itemBean.getOrderState();
        // For example, orderState 5 with differing phones shows the payee line, while orderState 1
        // or 10 hides it even when the phones differ.
        boolean isVisibleDriverFarePayeeState = orderState > 1 && orderState < 10 && isProxyDifferent;
        if (isVisibleDriverFarePayeeState) {
            helper.setGone(R.id.tv_driver_fare_payee_status, true)
                    .setText(R.id.tv_driver_fare_payee_status, "本单运费将由" + itemBean.getProxyDriverName() + "代收，相关资质" + itemBean.getReceiverAuditState());
        } else {
            helper.setGone(R.id.tv_driver_fare_payee_status, false);
        }

        // 隐藏运单线路展示标签TextView
        helper.setGone(R.id.btn_show_route, false);
        // 隐藏订单功能按钮
        helper.setGone(R.id.btn_function, false);
        // 隐藏订单联系司机按钮
        helper.setGone(R.id.iv_contact_driver, false);

        // Registers these child views for child-click callbacks, so the adapter's item child click
        // listener gets taps on the copy button, the detail link and the avatar.
        helper.addOnClickListener(R.id.tv_copy_order, R.id.tv_show_waybill_detail, R.id.iv_driver_avatar);
    }

    /**
     * Shows the payment channel line and one amount line. The deposit is shown while a positive
     * deposit is unpaid (pay state other than 2); otherwise the broker amount is shown as the
     * margin. For example, deposit "50" with pay state 1 shows "定金50.00元", and the same deposit
     * with pay state 2 shows the broker amount instead.
     */
    private void setWaybillStatus(BaseViewHolder helper, OrderListDataBean itemBean) {
        helper.setGone(R.id.ll_order_message_area, true)
                .setGone(R.id.iv_tips_tag, false)
                .setText(R.id.tv_order_message, "支付渠道: " + itemBean.getAccountTypeName())
                .setGone(R.id.tv_total_fare_info, true);

        BigDecimal currentPlatformDeposit = new BigDecimal(itemBean.getPlatformDepositAmount());
        boolean isNeedPlatformDeposit = currentPlatformDeposit.compareTo(BigDecimal.ZERO) > 0;

        // 定金是否支付完成
        boolean isPayDepositCompleted = itemBean.getPlatformDepositPayState() == 2;
        if (isNeedPlatformDeposit && !isPayDepositCompleted) {
            // 显示定金
            helper.setText(R.id.tv_total_fare_info, "定金" + formatPrice(itemBean.getPlatformDepositAmount()) + "元");
        } else {
            // 显示保证金
            helper.setText(R.id.tv_total_fare_info, "保证金" + formatPrice(itemBean.getBrokerAmount()) + "元");
        }
    }

    /**
     * Formats an amount string to two places with half-up rounding, so "3.456" gives "3.46" and
     * "7" gives "7.00"; a string that is not a number makes BigDecimal throw.
     */
    private String formatPrice(String price) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }

    /**
     * Immutable result of a successful setSelectedItem: the selected count and the total, already
     * formatted to two decimals.
     */
    public static class SelectedItemDataBean {
        private final int SELECTED_ITEM;

        private final String AMOUNT;

        public SelectedItemDataBean(int selectedItem, String amount) {
            this.SELECTED_ITEM = selectedItem;
            this.AMOUNT = amount;
        }

        public int getSelectedNum() {
            return SELECTED_ITEM;
        }

        public String getAmount() {
            return AMOUNT;
        }
    }

}
