/*
 * Binds one transaction row (title, time, signed amount and the balance after it) and colors the
 * amount by its sign.
 */
package com.weltedor.tools.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.tools.R;
import com.weltedor.tools.bean.TransactionDetailItemBean;
import com.weltedor.tools.util.OtherUtils;

/**
 * 交易明细列表：说明、时间、金额（收入/充值为主题色）、交易后余额
 */
public class TransactionDetailListAdapter extends BaseQuickAdapter<TransactionDetailItemBean, BaseViewHolder> {

    public TransactionDetailListAdapter() {
        super(R.layout.layout_transaction_detail_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionDetailItemBean item) {
        String amount = item.getAmount();
        // Any amount without a leading minus counts as income: "20.00" shows as "+20.00" in the
        // theme color, and "-5.00" stays as-is in the main text color; a null amount is not
        // income.
        boolean isIncome = amount != null && !amount.startsWith("-");
        helper.setText(R.id.tv_transaction_title, item.getTitle())
                .setText(R.id.tv_transaction_time, item.getTradeTime())
                .setText(R.id.tv_transaction_amount, (isIncome ? "+" : "") + amount)
                .setText(R.id.tv_transaction_balance, "余额: " + item.getBalance());
        TextView tvAmount = helper.getView(R.id.tv_transaction_amount);
        // The color is set on every bind, so recycled rows never keep the other color.
        tvAmount.setTextColor(OtherUtils.formatColorRes(mContext, isIncome ? R.color.c_theme : R.color.c_main_text_color));
    }
}
