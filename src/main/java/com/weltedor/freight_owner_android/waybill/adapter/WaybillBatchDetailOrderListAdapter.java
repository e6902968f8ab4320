/*
 * Binds each order of a waybill batch to a list row and can let the user tick rows.
 * setUseSelectedStatus switches a selection mode that shows every row's checkbox, setSelectedItem
 * flips one order's selected flag and a running count, and getSelectedItems reads the flags back
 * into one comma-joined id string. The selection is stored on the data beans, so convert only
 * mirrors it, and each change ends in a full notifyDataSetChanged redraw.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import android.view.View;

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

public class WaybillBatchDetailOrderListAdapter extends BaseQuickAdapter<OrderListDataBean, BaseViewHolder> {


    /**
     * When true, convert shows each row's checkbox; turning it false hides the checkbox and clears
     * all selections.
     */
    private boolean mUseSelectedStatus;
    /**
     * Number of ticked orders, kept in step with the bean flags only by setSelectedItem and
     * setUseSelectedStatus.
     */
    private int mSelectedNum;

    public WaybillBatchDetailOrderListAdapter() {
        super(R.layout.layout_waybill_batch_detail_order_list_item);
    }

    public int getSelectedNum() {
        return mSelectedNum;
    }

    public boolean isUseSelectedStatus() {
        return mUseSelectedStatus;
    }


    /**
     * Turning the mode off resets the count to 0 and unticks every bean so no stale selection
     * carries over; turning it on keeps existing flags.
     */
    public void setUseSelectedStatus(boolean useSelectedStatus) {
        mUseSelectedStatus = useSelectedStatus;
        if (!mUseSelectedStatus) {
            mSelectedNum = 0;
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setSelectedStatus(false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Joins the ids of ticked orders in list order, adding a comma only before the second and
     * later ids, e.g. ticked ids 11 and 14 give "11,14"; with nothing ticked the id string is
     * empty.
     */
    public SelectedWaybillDataBean getSelectedItems() {
        StringBuilder selectedWaybillIds = new StringBuilder();
        for (int i = 0; i < getData().size(); i++) {
            OrderListDataBean bean = getData().get(i);
            if (bean.isSelectedStatus()) {
                if (selectedWaybillIds.length() > 0) {
                    selectedWaybillIds.append(",");
                }
                selectedWaybillIds.append(bean.getOrderId());
            }
        }

        SelectedWaybillDataBean selectedWaybillDataBean = new SelectedWaybillDataBean();
        selectedWaybillDataBean.setOrderIds(selectedWaybillIds.toString());

        return selectedWaybillDataBean;
    }


    /**
     * Only orders in state 6 can be toggled; any other state shows a toast and returns without
     * touching the flag, so such orders never enter the count.
     */
    public void setSelectedItem(int adapterPosition) {
        OrderListDataBean bean = getData().get(adapterPosition);
        if (bean.getOrderState() != 6) {
            ToastUtils.show(1, "该运单已被拒绝并退回到待收货状态，无法勾选");
            return;
        }
        if (!bean.isSelectedStatus()) {
            bean.setSelectedStatus(true);
            mSelectedNum = mSelectedNum + 1;
        } else {
            bean.setSelectedStatus(false);
            mSelectedNum = mSelectedNum - 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Holders are reused between rows, so every item-dependent view below is set in each branch,
     * not only when it differs from the default.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListDataBean item) {

        int orderIsFleet = item.getOrderIsFleet();
        boolean noCarrierId = DataUtils.isNullString(item.getOrderCarrierId());

        //是否选中该项
        helper.setChecked(R.id.cb_selected_item, item.isSelectedStatus())
                .setGone(R.id.cb_selected_item, mUseSelectedStatus);

        String goodsName = item.getShipperGoodsDetailTypeName();

        helper.setText(R.id.tv_start_region, OtherUtils.formatCity(item.getFormCity()) + item.getFormArea())
                .setText(R.id.tv_end_region, OtherUtils.formatCity(item.getToCity()) + item.getToArea())
                .setText(R.id.tv_start_address, item.getFormAddress())
                .setText(R.id.tv_end_address, item.getToAddress())
                .setGone(R.id.tv_expiry_date_info, false)
                .setText(R.id.tv_order_num, "订单号: " + item.getOrderNum())
                .setText(R.id.tv_goods_detail_name, "" + goodsName)
                .setText(R.id.tv_platform_name, item.getPlatformName())
                .setText(R.id.tv_is_auto, item.getIsAuto() > 0 ? "非自动计算" : "自动计算")
        ;

        String url;
        String driverName;
        // Fleet orders (flag 1) show the fleet's photo and name; any other value uses the
        // driver's, with the default driver icon passed to Glide as the fallback image.
        if (orderIsFleet == 1) {//车队运单
            url = "https://storage.example/" + item.getFleetPhoto();
            driverName = item.getFleetName();
        } else {
            url = "https://storage.example/" + item.getDriverPhoto();
            driverName = item.getDriverName();
        }

        GlideUtils.glideShowImage(helper.getView(R.id.iv_driver_avatar), url, R.mipmap.ic_default_driver);
        helper.setText(R.id.tv_driver_name, driverName);

        String carPlateNumber = item.getCarPlateNumber();
        ShapeTextView carPlatNumberTextView = helper.getView(R.id.tv_car_plate_number);
        // An empty plate hides the badge instead of showing it blank.
        if (DataUtils.isNullString(carPlateNumber)) {
            carPlatNumberTextView.setVisibility(View.GONE);
        } else {
            carPlatNumberTextView.setText(carPlateNumber);
            carPlatNumberTextView.setVisibility(View.VISIBLE);
        }

        DrawableTextView accountPurseTipsView = helper.getView(R.id.tv_account_purse_tips);
        // The account purse tip depends on the account progress only when the order has no carrier
        // id: 0 shows the first hint, 3 hides the tip and any other value shows the second hint;
        // with a carrier id it is always hidden.
        if (noCarrierId) {
            int accountProgressStatus = item.getAccountProgress();
            if (accountProgressStatus == 0) {
                accountPurseTipsView.setVisibility(View.VISIBLE);
                accountPurseTipsView.setText(R.string.str_account_purse_hint_0);
            } else if (accountProgressStatus == 3) {
                accountPurseTipsView.setVisibility(View.GONE);
            } else {
                accountPurseTipsView.setVisibility(View.VISIBLE);
                accountPurseTipsView.setText(R.string.str_account_purse_hint_1);
            }
        } else {
            accountPurseTipsView.setVisibility(View.GONE);
        }
        // State 5 marks a refused order; such rows swap the total fare line for the refusal
        // message area.
        boolean isRefused = item.getOrderState() == 5;

        // The amount is rounded half-up to two places and printed without exponent, e.g. 12.5
        // shows as "12.50" and 7 as "7.00".
        helper.setText(R.id.tv_total_fare_info, "总运费" + new BigDecimal(item.getTotalAmount()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "元")
                .setGone(R.id.tv_total_fare_info, !isRefused);


        helper.setGone(R.id.ll_refuse_msg_area, isRefused);
        if (isRefused) {
            String orderReconRefuseMsg = item.getOrderReconRefuseMsg();
            // Without a stored reason a generic refusal sentence is shown; otherwise the reason is
            // placed inside it.
            if (DataUtils.isNullString(orderReconRefuseMsg)) {
                helper.setText(R.id.tv_refuse_msg, "本单已被拒绝并退回到待收货状态");
            } else {
                helper.setText(R.id.tv_refuse_msg, "本单因 " + orderReconRefuseMsg + " 已被拒绝并退回到待收货状态");
            }

        } else {
            // Clears text left by a refused order previously bound to this holder.
            helper.setText(R.id.tv_refuse_msg, "");
        }

        // Clicks on these views go to the adapter's child click listener, which the caller must
        // register to handle them.
        helper.addOnClickListener(R.id.tv_copy_order,
                R.id.tv_show_waybill_detail,
                R.id.iv_contact_driver);

    }
}
