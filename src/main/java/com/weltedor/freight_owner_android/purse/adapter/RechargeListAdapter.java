/*
 * Binds each recharge-account entry to one row of layout_recharge_list_item, showing its account
 * number, account name and bank after fixed Chinese labels.
 */
package com.weltedor.freight_owner_android.purse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.bean.GetRechargeListDataBean;

public class RechargeListAdapter extends BaseQuickAdapter<GetRechargeListDataBean.DataBean, BaseViewHolder> {

    public RechargeListAdapter() {
        super(R.layout.layout_recharge_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRechargeListDataBean.DataBean item) {
        // The bean getters turn missing values into empty strings, so a label is never followed by
        // "null"; all three text views are registered as child click targets for the host's
        // listener.
        helper.setText(R.id.tv_shroff_account_number, "收款账号: " + item.getAcctSeqNo())
                .setText(R.id.tv_short_name, "收款户名: " + item.getShortName())
                .setText(R.id.tv_bank_name, "收款银行: " + item.getBankName())
                .addOnClickListener(R.id.tv_shroff_account_number, R.id.tv_short_name, R.id.tv_bank_name);
    }
}
