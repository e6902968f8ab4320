/*
 * Renders a driver's route list, one row per route, with a numbered title and start and end
 * places. Each place is built by joining the province, city and county-level fields.
 */
package com.weltedor.freight_owner_android.old.adapter;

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
        // The title number is the row's adapter position plus one, so the first row reads "线路1"
        // and the third "线路3".
        helper.setText(R.id.tv_route_name, "线路" + (helper.getAdapterPosition() + 1))
                .setText(R.id.tv_start_route, item.getStartProvince() + item.getStartCity() + item.getStartContry())
                .setText(R.id.tv_end_route, item.getEndProvince() + item.getEndCity() + item.getEndContry());
    }

    @Override
    public int getItemCount() {

        // Delegates unchanged to the superclass count.
        return super.getItemCount();

    }
}
