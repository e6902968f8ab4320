/*
 * Binds a driver's route lines. Each row is labelled "线路" plus its position counted from 1, and
 * shows its start and end as province, city and district joined with no separator.
 */
package com.weltedor.freight_owner_android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.bean.DriverDetailsBean;

import java.util.List;

public class RouteAdapter extends BaseQuickAdapter<DriverDetailsBean.DriverLinesBean, BaseViewHolder> {


    public RouteAdapter(int layoutResId, List<DriverDetailsBean.DriverLinesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverDetailsBean.DriverLinesBean item) {
            // getAdapterPosition counts from 0, so the row at position 2 is shown as 线路3.
            helper.setText(R.id.tv_route_name,"线路"+(helper.getAdapterPosition()+1))
                    .setText(R.id.tv_start_route,item.getStartProvince()+item.getStartCity()+item.getStartContry())
                    .setText(R.id.tv_end_route,item.getEndProvince()+item.getEndCity()+item.getEndContry());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
