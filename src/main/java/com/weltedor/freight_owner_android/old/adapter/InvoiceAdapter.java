/*
 * Binds each invoice-ticket record into a list row, showing when it was applied for and a label
 * for its review state. The creation time arrives as a string of epoch milliseconds and is
 * formatted through FormatTime. The state integer is mapped to fixed text by an if-chain.
 */
package com.weltedor.freight_owner_android.old.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.InvoiceManagementBean;
import com.weltedor.freight_owner_android.old.utils.FormatTime;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceManagementBean.TicketListBean, BaseViewHolder> {

    public InvoiceAdapter(int layoutResId, List<InvoiceManagementBean.TicketListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceManagementBean.TicketListBean item) {


        String createTime = item.getCreateTime();


        if (TextUtils.isEmpty(createTime)) {

            helper.setText(R.id.tv_invoice_apply_time, "");

        } else {

            // Null or empty times show blank. Otherwise the string must parse as a long, and a
            // non-numeric value throws NumberFormatException out of convert.
            helper.setText(R.id.tv_invoice_apply_time, FormatTime.formatMillis(Long.parseLong(createTime)));
        }


        //发票状态 1未审核, 2 专员通过 3 专员拒绝 4 财务通过 5 财务拒绝 6 已邮寄

        if (item.getTicketState() == 1) {

            helper.setText(R.id.tv_invoice_apply_state, "未审核");

        } else if (item.getTicketState() == 2) {

            helper.setText(R.id.tv_invoice_apply_state, "专员通过");

        } else if (item.getTicketState() == 3) {

            helper.setText(R.id.tv_invoice_apply_state, "专员拒绝");

        } else if (item.getTicketState() == 4) {

            helper.setText(R.id.tv_invoice_apply_state, "财务通过");

        } else if (item.getTicketState() == 5) {

            helper.setText(R.id.tv_invoice_apply_state, "财务拒绝");

        } else {

            // Reached for state 6 and also for any value outside 1 to 5, such as 0, so every
            // unknown state shows the mailed label.
            helper.setText(R.id.tv_invoice_apply_state, "已邮寄");

        }

    }
}
