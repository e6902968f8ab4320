/*
 * Binds one finished or in-progress order row per list item. It builds the price line with a
 * payment label chosen from the order state, the fleet flag, the pay type and the oil status. It
 * also fills in the route, the vehicle and cargo summary, and the driver or fleet name with a
 * round avatar. The avatar URL is the server address, given at construction or by setAddress, plus
 * the item's photo path. Clicks on the avatar, tv_finish_Imageview and the rating button are only
 * registered here and are handled by whoever listens on the adapter.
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
import com.weltedor.freight_owner_android.bean.OrderwanchengBean;
import com.weltedor.freight_owner_android.utils.GlideUtils;

public class WaybillFinishAdapter extends BaseQuickAdapter<OrderwanchengBean.orderList, BaseViewHolder> {


    /**
     * Context passed to Glide when loading avatars.
     */
    private Context mContext;

    private String serverAddress = "";

    public WaybillFinishAdapter(int layoutResId, Context mContext, String serverAddress) {
        super(layoutResId);
        this.mContext = mContext;
        this.serverAddress = serverAddress;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderwanchengBean.orderList item) {
        // Uses the volume in 方 when the weight is empty, otherwise the weight in 吨, so an empty
        // weight and a volume of 12 gives 12方.
        String huozhongName = "";//货物数量加方或吨
        if (TextUtils.isEmpty(item.getShipperGoodsWeight())) {
            huozhongName = item.getShipperGoodsVolume() + "方";
        } else {
            huozhongName = item.getShipperGoodsWeight() + "吨";
        }
        String danwei = "" + item.getShipperGoodsExesUnit();
        helper.setText(R.id.tv_finish_yunfei, "￥" + item.getShipperGoodsUnitPrice());
        ImageView imgv_type = helper.getView(R.id.imgv_type_wc);
        Button bt_pingjia = helper.getView(R.id.bt_pingjia);
        TextView tv_status_oil_item = helper.getView(R.id.tv_status_oil_item);
        // Rows are recycled, so the oil failure notice is hidden first and shown again only for a
        // failed oil payment below.
        tv_status_oil_item.setVisibility(View.GONE);
        //订单状态为6时显示已完成图标和评价按钮
        if ("6".equals(item.getOrderState())) {
            bt_pingjia.setVisibility(View.VISIBLE);
            //如果运单类型为车队
            if ("1".equals(item.getOrderIsFleet().toString().trim())) {
                helper.setText(R.id.tv_danwei_finish, "元/" + danwei + "（已支付：车队）");
            } else {
                //按支付方式显示
                if (1 == item.getPayType()) {
                    helper.setText(R.id.tv_danwei_finish, "元/" + danwei + "（已支付：货主）");
                } else {
                    // Any pay type other than 1 shows the oil share, so a rate of 30 gives 含油30%.
                    helper.setText(R.id.tv_danwei_finish, "元/" + danwei + "，含油" + item.getOilRate() + "%（已支付：货主）");
                    // Oil status 2 adds a line such as 500元油费支付失败！ under the price.
                    if (2 == item.getOilStatus()) {
                        tv_status_oil_item.setText(item.getOilMoney() + "元油费支付失败！");
                        tv_status_oil_item.setVisibility(View.VISIBLE);
                    } else {
                        tv_status_oil_item.setVisibility(View.GONE);
                    }
                }
            }
            imgv_type.setImageResource(R.mipmap.ywc);
            // For finished orders the cargo figure becomes the actual quantity joined to its unit,
            // so actual 11.5 and unit 吨 gives 11.5吨.
            huozhongName = item.getShipperGoodsActualNum() + item.getShipperGoodsExesUnit();
        } else {
            bt_pingjia.setVisibility(View.GONE);
            if ("1".equals(item.getOrderIsFleet().toString().trim())) {
                helper.setText(R.id.tv_danwei_finish, "元/" + danwei + "（支付中：车队）");
            } else {
                //按支付方式显示
                if (1 == item.getPayType()) {
                    helper.setText(R.id.tv_danwei_finish, "元/" + danwei + "（支付中：货主）");
                } else {
                    helper.setText(R.id.tv_danwei_finish, "元/" + danwei + "，含油" + item.getOilRate() + "%（支付中：货主）");
                }
            }
            imgv_type.setImageResource(R.mipmap.ysh);
        }
        String goodsEdifice = "";//整车或零担
        if ("1".equals(item.getShipperGoodsVehicleType())) {
            goodsEdifice = "整车";
        } else {
            goodsEdifice = "零担";
        }
        String kuandu = "";//车长、车型与货物数量
        String kuandu_temp = item.getShipperGoodsNeedCarModel() + "";
        // A car model that already ends in a comma gets no extra separator: length 9.6, model 厢式,
        // and 12方 gives 9.6米厢式,12方, while a model without the trailing comma gives 9.6米厢式，12方.
        if (kuandu_temp.endsWith(",")) {
            kuandu = item.getShipperGoodsNeedCarLength() + "米" + item.getShipperGoodsNeedCarModel() + huozhongName;
        } else {
            kuandu = item.getShipperGoodsNeedCarLength() + "米" + item.getShipperGoodsNeedCarModel() + "，" + huozhongName;
        }
        // Registering child clicks lets the adapter's item-child click listener handle the avatar,
        // tv_finish_Imageview and the rating button.
        helper
                .setText(R.id.tv_finish_chufa, item.getShipperGoodsFormProvince() + item.getShipperGoodsFormCity() + item.getShipperGoodsFormArea()
                        + item.getShipperGoodsFormAdderss() + " → " + item.getShipperGoodsToProvince() + item.getShipperGoodsToCity() + item.getShipperGoodsToArea()
                        + item.getShipperGoodsToAddress())
                .setText(R.id.tv_finish_huowu, kuandu)
                .setText(R.id.tv_des_finish, goodsEdifice + "，" + item.getShipperGoodsTypeName() + "，" + item.getShipperGoodsHandling())
                .setText(R.id.item_order_danshu, "已成交笔数:" + item.getPartnershipNum() + "笔")
                .setText(R.id.tv_finish_time, "货运单号:" + item.getOrderNum())
                .addOnClickListener(R.id.tv_finish_Imageview)
                .addOnClickListener(R.id.iv_finish_tou)
                .addOnClickListener(R.id.bt_pingjia);

        String picUrl, jiaoche;
        ImageView iv_finish_tou = helper.getView(R.id.iv_finish_tou);
        // Fleet rows show the fleet photo with the fleet, captain and plate; other rows show the
        // driver photo with the driver and plate.
        if ("1".equals(item.getOrderIsFleet().toString().trim())) {
            picUrl = serverAddress + item.getFleetPhoto();
            jiaoche = item.getFleetName() + "，" + item.getCaptainName() + "，" + item.getCarPlateNumber();
        } else {
            picUrl = serverAddress + item.getDriverPhoto();
            jiaoche = item.getDriverName() + "，" + item.getCarPlateNumber();
        }
        helper.setText(R.id.tv_finish_name, jiaoche);
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext, picUrl, iv_finish_tou);
    }

    public void setAddress(String address) {
        // Affects only rows bound afterwards; rows already on screen keep their old avatars until
        // they are bound again.
        this.serverAddress = address;
    }
}
