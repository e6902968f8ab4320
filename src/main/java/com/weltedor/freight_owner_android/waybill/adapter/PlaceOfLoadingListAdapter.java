/*
 * Binds one stop per row of a loading and unloading place list. The item's type picks the tag
 * background and text, and decides whether a mileage line appears. Type 0 counts as loading. Every
 * other type is treated as unloading: it shows its distance after a whole-trip label and registers
 * that text as a child click target, so the host's child click listener receives taps on it.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.bean.OrderAddressListDataBean;
import com.weltedor.tools.util.DataUtils;

/**
 * 运单装卸地点列表：第一项为装货地（type 0），其后为卸货地或中转地（type 1），卸货地带运输里程
 */
public class PlaceOfLoadingListAdapter extends BaseQuickAdapter<OrderAddressListDataBean, BaseViewHolder> {

    public PlaceOfLoadingListAdapter() {
        super(R.layout.layout_place_of_loading_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAddressListDataBean item) {
        // Any type other than 0, not only 1, takes the unloading branch below.
        boolean isLoading = item.getType() == 0;
        helper.getView(R.id.tv_place_type).setBackgroundResource(isLoading ? R.drawable.shape_place_loading_tag : R.drawable.shape_place_unloading_tag);
        helper.setText(R.id.tv_place_type, isLoading ? "装" : "卸")
                .setText(R.id.tv_city_info, DataUtils.isNullString(item.getCityInfo()) ? "" : item.getCityInfo())
                .setGone(R.id.tv_city_info, !DataUtils.isNullString(item.getCityInfo()))
                .setText(R.id.tv_address, DataUtils.isNullString(item.getAddress()) ? "" : item.getAddress());
        if (isLoading) {
            helper.setGone(R.id.tv_mile_info, false);
        } else {
            // 运输里程，点击查看轨迹
            String distance = DataUtils.isNullString(item.getDistance()) ? "0" : item.getDistance();
            // A missing distance is shown as 0, so the mileage text stays visible instead of being
            // hidden.
            helper.setGone(R.id.tv_mile_info, true)
                    .setText(R.id.tv_mile_info, "全程" + distance)
                    .addOnClickListener(R.id.tv_mile_info);
        }
    }
}
