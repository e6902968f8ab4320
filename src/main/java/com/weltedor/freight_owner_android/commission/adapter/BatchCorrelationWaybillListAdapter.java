/*
 * Binds waybill rows for a read-only list. Each row shows the route, order number, goods type,
 * driver, plate and wallet hint, while the selection checkbox and the route, function and contact
 * controls are hidden. An int set through setType picks which amount the fare line shows.
 * formatPrice turns each amount string into a two-decimal yuan figure. Clicks on the copy, detail
 * and avatar views are registered as item-child clicks for the list's listener.
 */
package com.weltedor.freight_owner_android.commission.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BatchCorrelationWaybillListAdapter extends BaseQuickAdapter<OrderListDataBean, BaseViewHolder> {


    /**
     * Chooses the fare line in convert: any value above zero shows the captain commission, while
     * zero or below shows the broker or deposit amount. It starts at 0 and is read on each bind,
     * so a change only reaches visible rows after they are rebound.
     */
    private int mType;

    public BatchCorrelationWaybillListAdapter() {
        super(R.layout.layout_waybill_list_item);
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListDataBean item) {

        // The checkbox is still set from the row's flag, but setGone with false hides it, so rows
        // in this list cannot be ticked.
        helper.setChecked(R.id.cb_selected_item, item.isSelectedStatus())
                .setGone(R.id.cb_selected_item, false);

        //订单货物类型
        String shipperGoodsDetailTypeName = item.getShipperGoodsDetailTypeName();

        //设置订单起止城市位置，详细地址
        helper.setText(R.id.tv_start_region, OtherUtils.formatCity(item.getFormCity()) + item.getFormArea())
                .setText(R.id.tv_end_region, OtherUtils.formatCity(item.getToCity()) + item.getToArea())
                .setText(R.id.tv_start_address, item.getFormAddress())
                .setText(R.id.tv_end_address, item.getToAddress())
                .setGone(R.id.tv_expiry_date_info, false)

                //设置订单号,货物信息
                .setText(R.id.tv_order_num, "订单号: " + item.getOrderNum())
                .setText(R.id.tv_goods_detail_name, "" + shipperGoodsDetailTypeName);


        //设置车主信息
        GlideUtils.glideShowImage(helper.getView(R.id.iv_driver_avatar),
                "https://images.example/" + item.getDriverPhoto(),
                R.mipmap.ic_default_driver);
        helper.setText(R.id.tv_driver_name, item.getDriverName());

        //显示车辆牌照号
        String carNumber = item.getCarPlateNumber();
        ShapeTextView licenseView = helper.getView(R.id.tv_car_plate_number);
        // An empty or null plate hides the badge. The else branch must set VISIBLE again because a
        // recycled view may arrive hidden from an earlier row.
        if (DataUtils.isNullString(carNumber)) {
            licenseView.setVisibility(View.GONE);
        } else {
            licenseView.setText(carNumber);
            licenseView.setVisibility(View.VISIBLE);
        }

        //是否需要钱包打款
        int accountProgress = item.getAccountProgress();
        DrawableTextView accountPurseView = helper.getView(R.id.tv_account_purse_tips);
        // Only progress values 0 and 1 show a wallet hint, each with its own string; any other
        // value hides the view.
        if (accountProgress == 0) {
            accountPurseView.setVisibility(View.VISIBLE);
            accountPurseView.setText(R.string.str_account_purse_hint_0);
        } else if (accountProgress == 1) {
            accountPurseView.setVisibility(View.VISIBLE);
            accountPurseView.setText(R.string.str_account_purse_hint_1);
        } else {
            accountPurseView.setVisibility(View.GONE);
        }

        //显示订单支付信息
        helper.setGone(R.id.ll_order_message_area, false)
                .setGone(R.id.tv_total_fare_info, true);
        if (mType > 0) {
            helper.setText(R.id.tv_total_fare_info, "佣金" + formatPrice(item.getCaptainCommission()) + "元");
        } else {
            String brokerAmount = item.getBrokerAmount();
            // A positive broker amount wins: "30" shows 保证金30.00元, while "0" or "-5" falls through
            // to the deposit amount. A null or non-numeric broker amount makes the BigDecimal
            // constructor throw.
            if (new BigDecimal(brokerAmount).compareTo(BigDecimal.ZERO) > 0) {
                helper.setText(R.id.tv_total_fare_info, "保证金" + formatPrice(brokerAmount) + "元");
            } else {
                helper.setText(R.id.tv_total_fare_info, "定金" + formatPrice(item.getDepositAmount()) + "元");
            }
        }

        //隐藏服务信息面板
        helper.setGone(R.id.ll_platform_info_area, false);

        //隐藏路线、功能和联系车主按钮
        helper.setGone(R.id.btn_show_route, false)
                .setGone(R.id.btn_function, false)
                .setGone(R.id.iv_contact_driver, false);

        //点击监听
        helper.addOnClickListener(R.id.tv_copy_order,
                R.id.tv_show_waybill_detail,
                R.id.iv_driver_avatar);
    }

    /**
     * Parses the string exactly, rounds half-up to two places, then prints through a double with
     * pattern 0.00, so "12.345" becomes 12.35 and "8" becomes 8.00. Null or non-numeric text makes
     * the BigDecimal constructor throw.
     */
    private String formatPrice(String price) {
        //费用以元为单位
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }


}
