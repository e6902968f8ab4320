/*
 * Binds commission application batches into a row layout that also holds freight-only views. From
 * the apply state it picks a status icon. It colours, enlarges and bolds the amount inside the
 * amount label and hides the views commission batches lack. It also registers the copy button as a
 * child click target for the host's listener.
 */
package com.weltedor.tools.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.tools.R;
import com.weltedor.tools.bean.CommissionDataBean;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.TimeUtils;

import java.text.DecimalFormat;

/**
 * 佣金申请批次列表适配器：状态图标、申请金额、批次号、网点公司、申请时间，“复制”交给子控件点击监听
 */
public class CommissionListAdapter extends BaseQuickAdapter<CommissionDataBean, BaseViewHolder> {

    public CommissionListAdapter() {
        super(R.layout.layout_commission_batch_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionDataBean item) {
        // 状态与批次详情一致：1、2审核中，4审核通过，其它为驳回
        int statusIcon;
        // States 1 and 2 share the in-review icon and 4 shows complete. Every other value, unknown
        // ones included, shows the rejected icon.
        switch (item.getApplyState()) {
            case 1:
            case 2:
                statusIcon = R.mipmap.ic_commission_status_audit_by_operate;
                break;
            case 4:
                statusIcon = R.mipmap.ic_commission_status_complete;
                break;
            default:
                statusIcon = R.mipmap.ic_commission_status_reject_by_operate;
                break;
        }

        //突出显示申请金额
        String amountText = new DecimalFormat("0.00").format(item.getTotalAmount());
        String infoString = "申请金额: " + amountText + "元";
        // The span covers the formatted amount and stops before the trailing unit character.
        // Example: 12.5 formats as 12.50; end is the index of the unit character and start = end -
        // 5, which lands on the 1.
        int end = infoString.length() - 1;
        int start = end - amountText.length();
        SpannableString spannableString = new SpannableString(infoString);
        spannableString.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(mContext, R.color.c_common_color_one)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 23 a size in dip rather than pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(23, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 佣金批次没有定金、货主公司和支付按钮
        helper.setImageResource(R.id.iv_commission_status, statusIcon)
                .setText(R.id.tv_total_amount, spannableString)
                .setGone(R.id.tv_deposit_amount, false)
                .setGone(R.id.iv_total_amount_zero_help, false)
                .setGone(R.id.btn_payment_of_freight, false)
                .setGone(R.id.tv_company_name, false)
                .setText(R.id.tv_batch_num, "批次号: " + item.getCommissionNum())
                .setText(R.id.tv_platform_name, "网点公司: " + item.getPlatformName())
                .setText(R.id.tv_create_time, "申请时间: " + TimeUtils.milliseconds2String(item.getCreateTime()))
                .addOnClickListener(R.id.tv_copy_batch_num);
    }
}
