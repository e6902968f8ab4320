/*
 * Shows each city of the chosen province as one row in the shared address-selection layout.
 */
package com.weltedor.freight_owner_android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.AddressBean;

import java.util.List;

public class RvAddress2Adapter extends BaseQuickAdapter<AddressBean.CitysBean, BaseViewHolder> {

    public RvAddress2Adapter(List<AddressBean.CitysBean> data) {
        super(R.layout.item_rv_sel_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CitysBean item) {
        // Only the city name is bound, into tv_name, which matches the province and district rows.
        helper.setText(R.id.tv_name,item.getCityName());
    }
}
