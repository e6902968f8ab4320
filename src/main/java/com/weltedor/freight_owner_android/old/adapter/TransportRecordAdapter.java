/*
 * Binds order-history rows. Each row shows the route built from the pickup and delivery address
 * fields, a summary of the vehicle needed and the cargo, the trade time and a state label. Cargo
 * size, load type and state are each chosen from item fields inside convert.
 */
package com.weltedor.freight_owner_android.old.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.bean.RecordingBean;

import java.util.List;

public class TransportRecordAdapter extends BaseQuickAdapter<RecordingBean.OrderListBean, BaseViewHolder> {

    public TransportRecordAdapter(Context ctx, List<RecordingBean.OrderListBean> data) {
        super(R.layout.item_transport_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordingBean.OrderListBean item) {

        String goodsType;
        // An empty weight falls back to the volume in 方, otherwise the weight is shown in 吨. The
        // trailing spaces separate it from the goods type name.
        if (TextUtils.isEmpty(item.getShipperGoodsWeight())) {

            goodsType = item.getShipperGoodsVolume() + "方" + "    ";

        } else {

            goodsType = item.getShipperGoodsWeight() + "吨" + "    ";
        }

        // Only the exact string "1" gives 整车. Null or any other value gives 零担.
        String carType = "1".equals(item.getShipperGoodsVehicleType()) ? "整车" : "零担";

        helper.setText(R.id.tv_start_place, item.getShipperGoodsFormProvince() + item.getShipperGoodsFormCity()
                + item.getShipperGoodsFormArea() + item.getShipperGoodsFormAdderss() + " → " + item.getShipperGoodsToProvince() +
                item.getShipperGoodsToCity() + item.getShipperGoodsToArea() + item.getShipperGoodsToAddress())
                .setText(R.id.tv_order_car_type, carType + "    " + item.getShipperGoodsNeedCarModel() + "/" + item.getShipperGoodsNeedCarLength() +
                        "米" + "    " +
                        goodsType + item.getShipperGoodsTypeName()
                )
                .setText(R.id.tv_order_time, "交易时间：" + item.getOrderCreateTime());

        int orderState = item.getOrderState();

        if (orderState == 1) {
            helper.setText(R.id.tv_order_type, "发布中");
        } else if (orderState == 2) {
            helper.setText(R.id.tv_order_type, "司机签订协议");

        } else if (orderState == 3) {
            helper.setText(R.id.tv_order_type, "司机交付定金");

        } else if (orderState == 4) {
            helper.setText(R.id.tv_order_type, "运输中");

        } else if (orderState == 5) {
            helper.setText(R.id.tv_order_type, "已确认收货");
        } else if(orderState==6){
            helper.setText(R.id.tv_order_type, "已完成");

        }else {
            // Any state other than 1 to 6 shows the cancelled label.
            helper.setText(R.id.tv_order_type, "已取消");

        }


    }

}
