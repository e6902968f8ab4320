/*
 * Binds saved shipment entries. Each row shows the route from origin to destination, a summary
 * line and the time, with the sender and receiver names shown only when present. For pay types
 * other than 1, the oil and cash split is shown as well. Taps on the delete view and on stv_zlyd
 * go to the adapter's child-click listener.
 */
package com.weltedor.freight_owner_android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ChangfahuoEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class RvChangFaHuoYuanAdapter extends BaseQuickAdapter<ChangfahuoEntity.GoodsListBean, BaseViewHolder> {


    public RvChangFaHuoYuanAdapter(List<ChangfahuoEntity.GoodsListBean> data) {
        super(R.layout.item_rv_changfahuoyuan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangfahuoEntity.GoodsListBean item) {
        // Uses the weight when it is present and the volume otherwise, each followed by the unit:
        // a weight of "20" with the unit "吨" gives "20吨".
        String haoliang;
        if (TextUtils.isEmpty(item.getShipperGoodsWeight())){
            haoliang=item.getShipperGoodsVolume()+item.getShipperGoodsExesUnit();
        }else {
            haoliang=item.getShipperGoodsWeight()+item.getShipperGoodsExesUnit();
        }
        String cheliang;
        // "1" gives 整车, and anything else, including null, gives 零担.
        if ("1".equals(item.getShipperGoodsVehicleType())){
            cheliang="整车";
        }else {
            cheliang="零担";
        }
        String 车型=item.getShipperGoodsNeedCarModel().toString();

        String trim = 车型.trim();
        // When the trimmed text ends with a comma, every comma is removed, not only the last one:
        // "A,B," becomes "AB".
        boolean a=trim.endsWith(",");
        if (a){
            trim=trim.replace(",","");
        }
        // Rounds to 6 decimals and drops trailing zeros: 12.5000000 gives 12.5 and 3.1234567 gives
        // 3.123457. toPlainString keeps 100 as "100" instead of "1E+2".
        BigDecimal bigDecimal=new BigDecimal(item.getShipperGoodsUnitPrice());
        BigDecimal b= bigDecimal.setScale(6,RoundingMode.HALF_UP).stripTrailingZeros();


        helper.setText(R.id.tv_fahuo_start,item.getShipperGoodsFormProvince()+item.getShipperGoodsFormCity()+item.getShipperGoodsFormArea()+item.getShipperGoodsFormAdderss()+" → "
                +item.getShipperGoodsToProvince()+item.getShipperGoodsToCity()+item.getShipperGoodsToArea()+item.getShipperGoodsToAddress())
                .setText(R.id.tv_fahuo_type,cheliang+"    "+item.getShipperGoodsDetailTypeName()+"    "+trim+item.getShipperGoodsNeedCarLength()+"米    "
                        +haoliang+"    "+b.toPlainString()+"元/"+item.getShipperGoodsExesUnit()+"    "+item.getShipperGoodsHandling()+"    "+item.getShipperGoodsRemark())
        .setText(R.id.tv_time,item.getShipperGoodsTime())
                .addOnClickListener(R.id.stv_delete)
                .addOnClickListener(R.id.stv_zlyd);

        TextView tv_fahuo_people_chang=helper.getView(R.id.tv_fahuo_people_chang);
        TextView tv_shouhuo_people_chang=helper.getView(R.id.tv_shouhuo_people_chang);

        // Empty or null names hide their views.
        if (TextUtils.isEmpty(item.getShipperGoodsFormPeople())){
            tv_fahuo_people_chang.setVisibility(View.GONE);
        }else {
            tv_fahuo_people_chang.setVisibility(View.VISIBLE);
            tv_fahuo_people_chang.setText(""+item.getShipperGoodsFormPeople());
        }

        if (TextUtils.isEmpty(item.getShipperGoodsToPeople())){
            tv_shouhuo_people_chang.setVisibility(View.GONE);
        }else {
            tv_shouhuo_people_chang.setVisibility(View.VISIBLE);
            tv_shouhuo_people_chang.setText(""+item.getShipperGoodsToPeople());
        }

        TextView tv_you_fahuo=helper.getView(R.id.tv_you_fahuo);
        TextView tv_xianjin_huo=helper.getView(R.id.tv_xianjin_huo);
        if (1==item.getPayType()){
            tv_you_fahuo.setVisibility(View.GONE);
            tv_xianjin_huo.setVisibility(View.GONE);
        }else {
            tv_you_fahuo.setVisibility(View.VISIBLE);
            tv_xianjin_huo.setVisibility(View.VISIBLE);
            // The cash share is 100 minus the oil rate, printed as doubles: a rate of 30 shows
            // "30.0%" and "70.0%".
            double oilRate = item.getOilRate();
            tv_you_fahuo.setText(oilRate+"%");
            helper.setText(R.id.tv_xianjin_huo,100-oilRate+"%");
        }

    }
}
