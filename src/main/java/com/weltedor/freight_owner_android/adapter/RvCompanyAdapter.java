/*
 * Renders TypeEntity platform entries as single text rows in item_lv_wangdian_pop and highlights
 * the selected one. Each bean's isSelect flag is only read here, so the highlight moves only when
 * the caller updates the beans and the rows are bound again.
 */
package com.weltedor.freight_owner_android.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.TypeEntity;

import java.util.List;

public class RvCompanyAdapter extends BaseQuickAdapter<TypeEntity.PlatformListBean, BaseViewHolder> {

    public RvCompanyAdapter(List<TypeEntity.PlatformListBean> data) {
        super(R.layout.item_lv_wangdian_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeEntity.PlatformListBean item) {
        TextView tv_name_wangdian_item = helper.getView(R.id.tv_name_wangdian_item);
        tv_name_wangdian_item.setText(""+item.getName().toString());
        // Both branches set the background and the text color, because a recycled view would
        // otherwise keep the styling of the row it last showed.
        if (item.isSelect()){
            tv_name_wangdian_item.setBackgroundResource(R.color.white);
            tv_name_wangdian_item.setTextColor(Color.parseColor("#17a0f7"));
        }else {
            tv_name_wangdian_item.setBackgroundResource(R.color.bgColor);
            tv_name_wangdian_item.setTextColor(Color.parseColor("#666666"));
        }
    }
}
