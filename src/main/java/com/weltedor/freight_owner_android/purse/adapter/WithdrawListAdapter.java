/*
 * Renders one row per platform balance entry, showing the amount after a yuan sign and a withdraw
 * button that is hidden for a zero balance.
 */
package com.weltedor.freight_owner_android.purse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.bean.GetBalanceDataBean;

public class WithdrawListAdapter extends BaseQuickAdapter<GetBalanceDataBean.DataBean.ListBean, BaseViewHolder> {

    public WithdrawListAdapter() {
        super(R.layout.layout_withdraw_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBalanceDataBean.DataBean.ListBean item) {
        String accAmount = item.getAccAmount();
        helper.setText(R.id.tv_money_plat, "¥" + accAmount);
        // The getter yields the trimmed amount, or "0.00" when missing, so a missing amount also
        // hides the button; the test is an exact string match.
        helper.setVisible(R.id.tv_start_extract_cash, !"0.00".equals(accAmount));
        helper.addOnClickListener(R.id.tv_start_extract_cash);
    }
}
