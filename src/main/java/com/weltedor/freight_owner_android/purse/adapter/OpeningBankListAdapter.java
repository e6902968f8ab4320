/*
 * Renders the opening bank search results, one bank name per row.
 */
package com.weltedor.freight_owner_android.purse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.bean.GetBankListDataBean;

/**
 * Items come in through setNewData on the selection page and are read back with getItem on tap.
 */
public class OpeningBankListAdapter extends BaseQuickAdapter<GetBankListDataBean.DataBean, BaseViewHolder> {

    public OpeningBankListAdapter() {
        super(R.layout.layout_opening_bank_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBankListDataBean.DataBean item) {
        // Only the bank name is bound; it is also the value returned to the caller.
        helper.setText(R.id.tv_opening_bank_name, item.getBankName());
    }
}
