/*
 * Shows a list of LocationDataBean rows, each with a name, a detail line and a check icon, and
 * keeps at most one row marked selected. changeSelected and clearData change the adapter's own
 * data list in place and then redraw every row.
 */
package com.weltedor.freight_owner_android.location.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;

import java.util.List;

public class SelectAddressListAdapter extends BaseQuickAdapter<LocationDataBean, BaseViewHolder> {
    public SelectAddressListAdapter() {
        super(R.layout.layout_select_address_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocationDataBean locationDataBean) {
        // getName falls back to NORMAL_NAME when the stored name is empty.
        baseViewHolder.setText(R.id.tv_address_item, locationDataBean.getName());
        // When province or area is missing, getPcaInfo gives an empty string, so the detail line
        // starts with a space.
        baseViewHolder.setText(R.id.tv_address_item_detail, locationDataBean.getPcaInfo(true) + " " + locationDataBean.getProcessAddress());
        baseViewHolder.setVisible(R.id.iv_address_item, locationDataBean.isSelected());
    }

    /**
     * Clears the flag on all items before setting it at position, which gives single selection;
     * position must be a valid index into the current data.
     */
    public LocationDataBean changeSelected(int position) {
        List<LocationDataBean> list = getData();
        int size = list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                LocationDataBean dataBean = list.get(i);
                dataBean.setSelected(false);
            }
            LocationDataBean dataBean = list.get(position);
            dataBean.setSelected(true);
        }
        notifyDataSetChanged();
        return list.get(position);
    }

    public void clearData() {
        List<LocationDataBean> list = getData();
        list.clear();
        notifyDataSetChanged();
    }
}
