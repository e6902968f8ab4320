/*
 * Binds each transport-order row in a freight list. convert takes one OrderyunshuBean.orderList
 * item and fills in the price, the payment-status label, the quantity, the route, the goods
 * description, and the participant's name and photo. It then shows or hides the action buttons
 * according to the order state. Fleet orders and other orders take separate branches for the fee
 * label and for whose name and photo appear. A fleet order's agreement button is hidden last,
 * after the state-based visibility has been set. Taps on the row's buttons, avatar and phone icon
 * go through BaseQuickAdapter's child-click mechanism rather than being handled here.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.OrderyunshuBean;
import com.weltedor.freight_owner_android.utils.GlideUtils;

import java.math.BigDecimal;

public class WaybillSendingAdapter extends BaseQuickAdapter<OrderyunshuBean.orderList, BaseViewHolder> {
    /**
     * Context passed to the image loader for every row's avatar.
     */
    private Context mContext;


    public WaybillSendingAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderyunshuBean.orderList item) {
        // danwei builds up the quantity text. It starts as weight or volume, may be replaced by
        // the actual quantity plus unit in state 6, and gets the length and car model put in front
        // of it near the end.
        String danwei = "";
        String unit = "" + item.getShipperGoodsExesUnit();
        // A weight that is null or empty falls back to volume: weight 30 gives "30吨", otherwise
        // volume 50 gives "50方".
        if (item.getShipperGoodsWeight() != null && !"".equals(item.getShipperGoodsWeight())) {
            danwei += item.getShipperGoodsWeight() + "吨";
        } else {
            danwei += item.getShipperGoodsVolume() + "方";
        }

        // The price is rounded half-up to 6 places and trailing zeros are removed. For 12.50 this
        // gives 12.500000, then 12.5, shown as "￥12.5". toPlainString keeps 100 as "100" instead
        // of the "1E+2" that stripping would otherwise print.
        helper.setText(R.id.tv_waybill_yunfei, "￥" + new BigDecimal(item.getShipperGoodsUnitPrice()).setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        TextView tv_status_oilfee = helper.getView(R.id.tv_status_oil_item);
        // Hidden first because recycled row views keep the previous item's visibility. Only the
        // non-fleet, non-1 payType, state 6, oilStatus 2 case shows it again.
        tv_status_oilfee.setVisibility(View.GONE);
        int orderState = item.getOrderState();
        String nameImage = "";
        String nameStr = "";
        // Fleet orders: the label names 经纪人 as payer when isCaptainPay is "1", otherwise 货主. State
        // 6 also replaces the quantity with the actual number plus billing unit.
        if ("1".equals(item.getOrderIsFleet().toString().trim())) {
            if ("1".equals(item.getIsCaptainPay().toString().trim())) {
                if (6 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（已支付：经纪人）");
                    danwei = item.getShipperGoodsActualNum() + item.getShipperGoodsExesUnit();
                } else if (5 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（支付中：经纪人）");
                } else if (7 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（已取消：经纪人）");
                } else {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（待支付：经纪人）");
                }

            } else {
                if (6 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（已支付：货主）");
                    danwei = item.getShipperGoodsActualNum() + item.getShipperGoodsExesUnit();
                } else if (5 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（支付中：货主）");
                } else if (7 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（已取消：货主）");
                } else {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（待支付：货主）");
                }

            }
            // The fleet photo path is appended to a fixed server base to form the avatar address.
            nameImage = "http://api.example:8182/fr-rest-hz" + item.getFleetPhoto();
            // State 2 leaves the plate number out of the name line. Every other state adds it
            // after the fleet and captain names.
            if (2 == orderState) {
                nameStr = item.getFleetName() + "，" + item.getCaptainName();
            } else {
                nameStr = item.getFleetName() + "，" + item.getCaptainName() + "，" + item.getCarPlateNumber();
            }

        } else {
            // Non-fleet orders always name 货主 as payer. payType 1 shows the plain unit label. Any
            // other payType adds the oil rate, e.g. unit 吨 and rate 20 give "元/吨，含油20%" before the
            // status text.
            if (1 == item.getPayType()) {
                if (6 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（已支付：货主）");
                    danwei = item.getShipperGoodsActualNum() + item.getShipperGoodsExesUnit();
                } else if (5 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（支付中：货主）");
                } else if (7 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（已取消：货主）");
                } else {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "（待支付：货主）");
                }
            } else {
                if (6 == orderState) {
                    danwei = item.getShipperGoodsActualNum() + item.getShipperGoodsExesUnit();
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "，含油" + item.getOilRate() + "%（已支付：货主）");
                    // In state 6, an oilStatus of 2 shows the oil amount with a payment-failed
                    // notice under the fee. Any other status keeps the notice hidden.
                    if (2 == item.getOilStatus()) {
                        tv_status_oilfee.setText(item.getOilMoney()+"元油费支付失败！");
                        tv_status_oilfee.setVisibility(View.VISIBLE);
                    }else{
                        tv_status_oilfee.setVisibility(View.GONE);
                    }
                } else if (5 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "，含油" + item.getOilRate() + "%（支付中：货主）");
                } else if (7 == orderState) {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "，含油" + item.getOilRate() + "%（已取消：货主）");
                } else {
                    helper.setText(R.id.tv_danwei_fei, "元/" + unit + "，含油" + item.getOilRate() + "%（待支付：货主）");
                }
            }
            // Non-fleet rows use the driver's photo and name instead of the fleet's.
            nameImage = "http://api.example:8182/fr-rest-hz" + item.getDriverPhoto();
            if (2 == orderState) {
                nameStr = "" + item.getDriverName();
            } else {
                nameStr = item.getDriverName() + "，" + item.getCarPlateNumber();
            }
        }


        ImageView imgv_touxiang = helper.getView(R.id.iv_waybill_tou);
            // Loads nameImage as a circular bitmap into the avatar, which is also a clickable
            // child view.
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, nameImage, imgv_touxiang);
        helper.setText(R.id.tv_name, nameStr);

        String chexin = "";
        // Commas are removed from the car model, so "A,B" becomes "AB". An empty model leaves
        // chexin empty.
        if (!TextUtils.isEmpty(item.getShipperGoodsNeedCarModel())) {
            chexin = "" + item.getShipperGoodsNeedCarModel().toString().trim();
            if (chexin.contains(",")) {
                chexin = chexin.replace(",", "");
            }
        }

        // Final quantity line: length 9.6, model X and weight 30 give "9.6米X，30吨".
        danwei = item.getShipperGoodsNeedCarLength() + "米" + chexin + "，" + danwei;

        // A vehicle type of "1" is shown as 整车; any other value, including null, is shown as 零担.
        String danwei2 = ("1".equals(item.getShipperGoodsVehicleType()) ? "整车" : "零担");
        helper.setText(R.id.tv_waybill_chufa, item.getShipperGoodsFormProvince() + item.getShipperGoodsFormCity() + item.getShipperGoodsFormArea() + item.getShipperGoodsFormAdderss() + " → " + item.getShipperGoodsToProvince() + item.getShipperGoodsToCity() + item.getShipperGoodsToArea() + item.getShipperGoodsToAddress());
        helper.setText(R.id.tv_waybill_huowu, danwei)
                .setText(R.id.tv_des_dan, danwei2 + "，" + item.getShipperGoodsTypeName() + "，" + item.getShipperGoodsHandling())
                .setText(R.id.tv_time_jiadan, "货运单号:" + item.getOrderNum());

        // Registering these six child ids lets the adapter's item-child click listener receive
        // taps on them. The buttons are registered even when they are hidden below.
        helper.setText(R.id.tv_waybill_time, "已成交笔数:" + item.getPartnershipNum() + "笔")
                .addOnClickListener(R.id.btn_confirm)
                .addOnClickListener(R.id.tv_xieyi)
                .addOnClickListener(R.id.btn_cancle_order)
                .addOnClickListener(R.id.btn_pingjia)
                .addOnClickListener(R.id.iv_waybill_tou)
                .addOnClickListener(R.id.iv_phone);
        Button tv_xieyi = helper.getView(R.id.tv_xieyi);
        Button btn_cancle_order = helper.getView(R.id.btn_cancle_order);
        Button btn_pingjia = helper.getView(R.id.btn_pingjia);
        Button btn_confirm = helper.getView(R.id.btn_confirm);
        ImageView imgv_type_ys = helper.getView(R.id.imgv_type_ys);

        // Every branch sets the visibility of all four buttons and the status image, so a recycled
        // row never keeps controls from another state.
        if (orderState == 2) {
            tv_xieyi.setVisibility(View.VISIBLE);
            tv_xieyi.setText("待签协议");
            btn_cancle_order.setVisibility(View.GONE);
            btn_pingjia.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);
            imgv_type_ys.setImageResource(R.mipmap.dqd);
        } else if (orderState == 4) {
            tv_xieyi.setVisibility(View.VISIBLE);
            tv_xieyi.setText("查看协议");
            btn_cancle_order.setVisibility(View.GONE);
            btn_pingjia.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.VISIBLE);

            // An order consignee of "1" shows the broker-receipt text. Otherwise, an orderCarState
            // of 2 shows the confirm-receipt text, and any other value shows the
            // waiting-for-driver text.
            if("1".equals(item.getOrderConsignee().toString())){
                btn_confirm.setText("经纪人收货");
            }else{
                if(2==item.getOrderCarState()){
                    btn_confirm.setText("确认收货");
                }else{
                    btn_confirm.setText("司机待送达");
                }
            }
            imgv_type_ys.setImageResource(R.mipmap.ysz);
        } else if (orderState == 5) {
            tv_xieyi.setVisibility(View.VISIBLE);
            tv_xieyi.setText("查看协议");
            btn_cancle_order.setVisibility(View.GONE);
            btn_pingjia.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);
            imgv_type_ys.setImageResource(R.mipmap.ysh);
        } else if (orderState == 6) {
            tv_xieyi.setVisibility(View.GONE);
            btn_cancle_order.setVisibility(View.GONE);
            btn_pingjia.setVisibility(View.VISIBLE);
            btn_confirm.setVisibility(View.GONE);
            imgv_type_ys.setImageResource(R.mipmap.ywc);
        }else if (orderState == 7) {
            tv_xieyi.setVisibility(View.GONE);
            btn_cancle_order.setVisibility(View.GONE);
            btn_pingjia.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);
            imgv_type_ys.setImageResource(R.mipmap.yqx);
        } else{
            tv_xieyi.setVisibility(View.GONE);
            btn_cancle_order.setVisibility(View.VISIBLE);
            btn_pingjia.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);
            imgv_type_ys.setImageResource(R.mipmap.dqx);
        }

        // Runs after the state ladder so that fleet orders hide the agreement button in every
        // state, overriding the earlier VISIBLE.
        if("1".equals(""+item.getOrderIsFleet().toString().trim())){
            tv_xieyi.setVisibility(View.GONE);
        }

    }
}
