/*
 * Shows each district of the chosen city as one row in the shared address-selection layout.
 */
package com.weltedor.freight_owner_android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.AddressBean;

import java.util.List;

public class RvAddress3Adapter extends BaseQuickAdapter<AddressBean.CitysBean.RegionsBean, BaseViewHolder> {


    public RvAddress3Adapter(List<AddressBean.CitysBean.RegionsBean> data) {
        super(R.layout.item_rv_sel_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CitysBean.RegionsBean item) {
        // Only the region name is bound, into the same tv_name view that the province and city
        // adapters use.
        helper.setText(R.id.tv_name,item.getRegionName());

    }
}
