/*
 * Binds one cancelled order row per list item, following the finished list's pattern but with a
 * fixed cancelled label. It fills in the fleet or driver name and avatar, and a price line whose
 * label depends on the fleet flag and the pay type. It also sets the route, the vehicle and cargo
 * summary, and the order number. Clicks on the avatar and the phone icon are registered for the
 * adapter's child click listener, and the avatar URL joins the current server address with the
 * item's photo path.
 */
package com.weltedor.freight_owner_android.adapter;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.CancelBean;
import com.weltedor.freight_owner_android.utils.GlideUtils;

public class WaybillcancelAdapter extends BaseQuickAdapter<CancelBean.orderList, BaseViewHolder> {
    /**
     * Prefix for photo paths; setAddress replaces it for later binds.
     */
    private String serverAddress = "";

    public WaybillcancelAdapter(int layoutResId, FragmentActivity activity, String serverAddress) {
        super(layoutResId);
        this.serverAddress = serverAddress;

    }

    @Override
    protected void convert(BaseViewHolder helper, CancelBean.orderList item) {

        String danwei = item.getShipperGoodsExesUnit();
        helper.setText(R.id.tv_waybill_yunfei, "￥" + item.getShipperGoodsUnitPrice());
        ImageView imageView = helper.getView(R.id.iv_waybill_tou);
        String url, tom_waybill;
        // Matches only an exact 1, with no trimming. Fleet rows get one fixed label, while other
        // rows show the oil rate unless the pay type is 1.
        if ("1".equals(item.getOrderIsFleet().toString())) {
            url = serverAddress + item.getFleetPhoto();
            tom_waybill = item.getFleetName() + "，" + item.getCaptainName() + "，" + item.getCarPlateNumber();
            helper.setText(R.id.tv_danwei_cancle, "元/" + danwei + "（已取消：车队）");
        } else {
            url = serverAddress + item.getDriverPhoto();
            tom_waybill = item.getDriverName() + "，" + item.getCarPlateNumber();
            if (1 == item.getPayType()) {
                helper.setText(R.id.tv_danwei_cancle, "元/" + danwei + "（已取消：货主）");
            } else {
                helper.setText(R.id.tv_danwei_cancle, "元/" + danwei + "，含油" + item.getOilRate() + "%（已取消：货主）");
            }
        }
        // mContext is inherited from BaseQuickAdapter, which sets it when the adapter creates its
        // view holders.
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext, url, imageView);
        helper.setText(R.id.tv_name, tom_waybill);

        String huozhongName = "";//货物数量加方或吨
        // An empty weight falls back to the volume in 方, so a volume of 8 gives 8方; cancelled rows
        // never switch to the actual quantity.
        if (TextUtils.isEmpty(item.getShipperGoodsWeight())) {
            huozhongName = item.getShipperGoodsVolume() + "方";
        } else {
            huozhongName = item.getShipperGoodsWeight() + "吨";
        }
        String goodsEdifice = "";//整车或零担
        if ("1".equals(item.getShipperGoodsVehicleType())) {
            goodsEdifice = "整车";
        } else {
            goodsEdifice = "零担";
        }
        String kuandu = "";//车长、车型与货物数量
        String kuandu_temp = item.getShipperGoodsNeedCarModel() + "";
        // A trailing comma in the car model means no extra separator, so the result is 6.8米平板,8方
        // rather than 6.8米平板，8方.
        if (kuandu_temp.endsWith(",")) {
            kuandu = item.getShipperGoodsNeedCarLength() + "米" + item.getShipperGoodsNeedCarModel() + huozhongName;
        } else {
            kuandu = item.getShipperGoodsNeedCarLength() + "米" + item.getShipperGoodsNeedCarModel() + "，" + huozhongName;
        }
        // Only the phone icon and the avatar get child click registration; cancelled rows have no
        // rating button.
        helper.setText(R.id.tv_waybill_chufa, item.getShipperGoodsFormProvince() + item.getShipperGoodsFormCity() + item.getShipperGoodsFormArea()
                + item.getShipperGoodsFormAdderss() + " → " + item.getShipperGoodsToProvince() + item.getShipperGoodsToCity() + item.getShipperGoodsToArea()
                + item.getShipperGoodsToAddress())
                .setText(R.id.tv_waybill_huowu, kuandu)
                .setText(R.id.tv_des_cancle, goodsEdifice + "，" + item.getShipperGoodsTypeName() + "，" + item.getShipperGoodsHandling())
                .setText(R.id.item_order_num, "已成交笔数:" + item.getPartnershipNum() + "笔")
                .setText(R.id.tv_waybill_time, "货运单号:" + item.getOrderNum())
                .addOnClickListener(R.id.iv_cancle_phone)
                .addOnClickListener(R.id.iv_waybill_tou);
    }

    public void setAddress(String address) {
        // Rows already on screen keep their old avatar URL until they are bound again.
        this.serverAddress = address;
    }
}
