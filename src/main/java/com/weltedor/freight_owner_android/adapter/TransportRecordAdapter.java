/*
 * Renders one transport order record per row. A row shows the route from origin to destination and
 * a line with vehicle kind, needed car model and length, quantity and goods type. It also shows
 * the order creation time and a status label chosen from the order state.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.RecordingBean;

import java.util.List;

public class TransportRecordAdapter extends BaseQuickAdapter<RecordingBean.OrderListBean, BaseViewHolder> {

    public TransportRecordAdapter(Context context, List<RecordingBean.OrderListBean> data) {
        super(R.layout.item_transport_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordingBean.OrderListBean item) {
        String weightORVolume = "";
        // Weight is shown in tons when it is present, otherwise volume in cubic metres. Each keeps
        // four trailing spaces as the gap before the goods type name.
        if (TextUtils.isEmpty(item.getShipperGoodsWeight())){
            weightORVolume = item.getShipperGoodsVolume() + "方    ";
        }else {
            weightORVolume = item.getShipperGoodsWeight() + "吨    ";
        }
        // Only the exact string "1" counts as a full truckload. Null or any other value shows as
        // less-than-truckload.
        String vehicle = "1".equals(item.getShipperGoodsVehicleType()) ? "整车" : "零担";
        helper.setText(R.id.tv_start_place, ""+item.getShipperGoodsFormProvince()+item.getShipperGoodsFormCity()+item.getShipperGoodsFormArea()+item.getShipperGoodsFormAdderss()+" → "+item.getShipperGoodsToProvince()+item.getShipperGoodsToCity()+item.getShipperGoodsToArea()+item.getShipperGoodsToAddress())
                .setText(R.id.tv_order_car_type,  ""+vehicle+"    "+item.getShipperGoodsNeedCarModel()+"/"+item.getShipperGoodsNeedCarLength()+"米    "+weightORVolume+item.getShipperGoodsTypeName())
                .setText(R.id.tv_order_time, "交易时间："+item.getOrderCreateTime());
        // States 1 to 6 each have their own label, running from published through completed. Any
        // other value, including 0 or a negative, shows the cancelled label.
        int orderState = item.getOrderState();
        if (orderState == 1) {
            helper.setText(R.id.tv_order_type, "发布中");
        } else if(orderState == 2){
            helper.setText(R.id.tv_order_type, "司机签订协议");
        }else if(orderState == 3){
            helper.setText(R.id.tv_order_type, "司机交付定金");
        }else if(orderState == 4){
            helper.setText(R.id.tv_order_type, "运输中");
        }else if(orderState == 5){
            helper.setText(R.id.tv_order_type, "已确认收货");
        }else if(orderState == 6){
            helper.setText(R.id.tv_order_type, "已完成");
        }else {
            helper.setText(R.id.tv_order_type, "已取消");
        }
    }

}
