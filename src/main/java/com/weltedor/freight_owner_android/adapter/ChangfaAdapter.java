/*
 * Renders frequently shipped goods entries as list rows: a start address line, an end address
 * line, a summary of vehicle mode, quantity, unit price and goods name, and a time line.
 */
package com.weltedor.freight_owner_android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ChangfahuoEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ChangfaAdapter extends BaseQuickAdapter<ChangfahuoEntity.GoodsListBean, BaseViewHolder> {

    public ChangfaAdapter(List<ChangfahuoEntity.GoodsListBean> data) {
        super(R.layout.item_lv_changfa, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangfahuoEntity.GoodsListBean item) {
        String weights = "";
        // Volume is used when the weight string is empty; either value is followed by the pricing
        // unit.
        if (TextUtils.isEmpty(item.getShipperGoodsWeight())) {
            weights = item.getShipperGoodsVolume() + item.getShipperGoodsExesUnit();
        } else {
            weights = item.getShipperGoodsWeight() + item.getShipperGoodsExesUnit();
        }
        String type = "";
        // Only the string "1" gives the full-truckload label; any other value, including null,
        // gives the less-than-truckload label.
        if ("1".equals(item.getShipperGoodsVehicleType())) {
            type = "整车";
        } else {
            type = "零担";
        }

        // setScale(6, HALF_UP) followed by stripTrailingZeros trims the price for display:
        // 3.1234567 becomes 3.123457 and 12.500000 becomes 12.5. toPlainString keeps 100 from
        // printing as 1E+2.
        BigDecimal bigPrice = new BigDecimal(item.getShipperGoodsUnitPrice());
        helper.setText(R.id.tv_start_cf_item, "" + item.getShipperGoodsFormProvince() + "  " + item.getShipperGoodsFormCity() + "  " + item.getShipperGoodsFormArea() + "  " + item.getShipperGoodsFormAdderss())
                .setText(R.id.tv_end_cf_item, item.getShipperGoodsToProvince() + "  " + item.getShipperGoodsToCity() + "  " + item.getShipperGoodsToArea() + "  " + item.getShipperGoodsToAddress())
                .setText(R.id.tv_des_cf, type + "  |  " + weights + "  |  " + bigPrice.setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "元/" + item.getShipperGoodsExesUnit() + "\n货物名称：" + item.getShipperGoodsDetailTypeName())
                .setText(R.id.tv_time_cf, item.getShipperGoodsTime());

    }
}
