/*
 * Shows each province as one row in the shared address-selection layout.
 */
package com.weltedor.freight_owner_android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.AddressBean;

import java.util.List;

public class RvAddress1Adapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public RvAddress1Adapter(List<AddressBean> data) {
        super(R.layout.item_rv_sel_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Only the province name is bound, into the same tv_name view that the city and district
        // adapters use.
        helper.setText(R.id.tv_name,item.getProvinceName());

    }
}
