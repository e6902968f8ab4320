/*
 * Binds invoice applications into rows that show the application time and a review state label.
 */
package com.weltedor.freight_owner_android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.InvoiceManagementBean;
import com.weltedor.freight_owner_android.utils.FormatTime;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceManagementBean.TicketListBean, BaseViewHolder> {
    public InvoiceAdapter(int layoutResId, List<InvoiceManagementBean.TicketListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceManagementBean.TicketListBean item) {
        String time = item.getCreateTime();
        // An empty creation time sets blank text instead of skipping the view, so a recycled row
        // never keeps an old time. Otherwise the string is parsed as epoch milliseconds and passed
        // to FormatTime.formatMillis. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            helper.setText(R.id.tv_invoice_apply_time, "");
        } else {
            helper.setText(R.id.tv_invoice_apply_time, FormatTime.formatMillis(Long.parseLong(time)));
        }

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
            helper.setText(R.id.tv_invoice_apply_state, "已邮寄");
        }
    }
}
