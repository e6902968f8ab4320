/*
 * Builds each row of the shipper's own cargo list from a ShipperGoodsListBean. A row has a
 * transport-type badge and a route line. A summary line follows, with vehicle, goods, car,
 * quantity, price, handling and remark. Then come the time, optional sender and receiver names,
 * and an oil/cash payment split. tv_delete_my, stv_delete and stv_zlyd are registered as child
 * click targets for the host's item-child click listener. Every visibility changed here is set in
 * both branches, because rows are recycled.
 */
package com.weltedor.freight_owner_android.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.MyHuoEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class RvWoDeHuoYuanAdapter extends BaseQuickAdapter<MyHuoEntity.ShipperGoodsListBean, BaseViewHolder> {

    public RvWoDeHuoYuanAdapter(List<MyHuoEntity.ShipperGoodsListBean> data) {
        super(R.layout.item_rv_wodehuoyuan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHuoEntity.ShipperGoodsListBean item) {
        //shipperGoodsTransportType
        TextView tv_type_my = helper.getView(R.id.tv_type_my);
        // Types 3 and 2 each get their own badge text, background and icon. Any other value,
        // including 0, falls through to the third badge style.
        if (3 == item.getShipperGoodsTransportType()){
            tv_type_my.setText("批量货源");
            tv_type_my.setBackgroundResource(R.drawable.zongse);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.piliang);
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // first set to its minimum size. Without this step the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_type_my.setCompoundDrawables(drawable, null, null, null);
        }else if(2 == item.getShipperGoodsTransportType()){
            tv_type_my.setText("普通货源");
            tv_type_my.setBackgroundResource(R.drawable.purple);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.putong);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_type_my.setCompoundDrawables(drawable, null, null, null);
        }else {
            tv_type_my.setText("众运货源");
            tv_type_my.setBackgroundResource(R.drawable.green);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.zhongyun);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_type_my.setCompoundDrawables(drawable, null, null, null);
        }

        // The quantity shows the weight when it is present and the volume otherwise. Both are
        // followed by the same unit string that is reused after the price.
        String weightORVolume = "";
        if (TextUtils.isEmpty(item.getShipperGoodsWeight())){
            weightORVolume = item.getShipperGoodsVolume() + item.getShipperGoodsExesUnit();
        }else {
            weightORVolume = item.getShipperGoodsWeight() + item.getShipperGoodsExesUnit();
        }
        String vehicle = "1".equals(item.getShipperGoodsVehicleType()) ? "整车" : "零担";

        // If the car-model text ends with a comma, replace removes every comma in it, not only the
        // final one.
        String type = ""+item.getShipperGoodsNeedCarModel().toString().trim();
        if (type.endsWith(",")){
            type = type.replace(",", "");
        }
        // The unit price is rounded half-up to six decimals and its trailing zeros are stripped.
        // toPlainString keeps the result out of exponent form, so 12.500000 shows as 12.5 and 100
        // shows as 100 instead of 1E+2.
        BigDecimal bigDecimal=new BigDecimal(item.getShipperGoodsUnitPrice());
        helper.setText(R.id.tv_fahuo_start, ""+item.getShipperGoodsFormProvince()+item.getShipperGoodsFormCity()+item.getShipperGoodsFormArea()+item.getShipperGoodsFormAdderss()+" → "+item.getShipperGoodsToProvince()+item.getShipperGoodsToCity()+item.getShipperGoodsToArea()+item.getShipperGoodsToAddress())
        .setText(R.id.tv_fahuo_type, ""+vehicle+"    "+item.getShipperGoodsDetailTypeName()+"    "+type+item.getShipperGoodsNeedCarLength()+"米    "+weightORVolume+"    "+bigDecimal.setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()+"元/"+item.getShipperGoodsExesUnit()+"    "+item.getShipperGoodsHandling()+"    "+item.getShipperGoodsRemark()+"")
        .setText(R.id.tv_time, "" + item.getShipperGoodsTime())
        .addOnClickListener(R.id.tv_delete_my)
        .addOnClickListener(R.id.stv_delete)
        .addOnClickListener(R.id.stv_zlyd);

        TextView tv_fahuo_people_my = helper.getView(R.id.tv_fahuo_people_my);
        TextView tv_shouhuo_people_my = helper.getView(R.id.tv_shouhuo_people_my);
        // An empty or null name hides the label entirely instead of showing blank text. Sender and
        // receiver are handled the same way.
        if (TextUtils.isEmpty(item.getShipperGoodsFromPeople())){
            tv_fahuo_people_my.setVisibility(View.GONE);
        }else {
            tv_fahuo_people_my.setVisibility(View.VISIBLE);
            tv_fahuo_people_my.setText(""+item.getShipperGoodsFromPeople()+"");
        }
        if (TextUtils.isEmpty(item.getShipperGoodsToPeople())){
            tv_shouhuo_people_my.setVisibility(View.GONE);
        }else {
            tv_shouhuo_people_my.setVisibility(View.VISIBLE);
            tv_shouhuo_people_my.setText(""+item.getShipperGoodsToPeople()+"");
        }

        TextView tv_you_fahuo = helper.getView(R.id.tv_you_fahuo);
        TextView tv_xianjin_huo = helper.getView(R.id.tv_xianjin_huo);
        // Pay type 1 hides both split labels. Any other pay type shows the oil share, and the rest
        // of 100 as cash.
        if (1 == item.getPayType()){
            tv_you_fahuo.setVisibility(View.GONE);
            tv_xianjin_huo.setVisibility(View.GONE);
        }else {
            tv_you_fahuo.setVisibility(View.VISIBLE);
            tv_xianjin_huo.setVisibility(View.VISIBLE);
            // oilRate is a double, so a rate of 30 renders as 30.0% and the cash part as 70.0%.
            double oilRate = item.getOilRate();
            tv_you_fahuo.setText(oilRate+"%");
            helper.setText(R.id.tv_xianjin_huo, (100-oilRate)+"%");
        }
    }
}
