/*
 * Binds each reconciliation batch to a list row: batch number, platform, payment channel and
 * tonnage as plain labels, the applied amount with a coloured, enlarged, bold figure, an optional
 * deposit note, and a status label whose colour, caption and timestamp depend on reconState.
 * Amount strings are rounded through BigDecimal by formatPrice and padded to two decimals by
 * formatPriceStr before display.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.bean.WaybillBatchDetailDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class WaybillBatchListAdapter extends BaseQuickAdapter<WaybillBatchDetailDataBean, BaseViewHolder> {

    public WaybillBatchListAdapter() {
        super(R.layout.layout_waybill_batch_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillBatchDetailDataBean item) {
        helper.setText(R.id.tv_batch_num, "批次号: " + item.getReconNum())
                .setText(R.id.tv_platform_name, "网点公司: " + item.getPlatformName())
                .setText(R.id.tv_account_name, "支付渠道: " + item.getAccountName())
                .setText(R.id.tv_quantity_info, "结算数: " + item.getQuantity() + "吨")
                .addOnClickListener(R.id.tv_copy_batch_num,
                        R.id.tv_show_waybill_batch_detail);


        TextView amountText = helper.getView(R.id.tv_total_amount);

        String formatAmount = formatPriceStr(item.getTotalAmount());

        String maxPhoneSourceStr = "申请金额: " + formatAmount + "元";

        // startIndex is the index of the trailing currency character and endIndex the first digit
        // of the amount, so the spans cover the number alone; e.g. amount "1234.50" gives a
        // 14-character string, endIndex 6 and startIndex 13.
        int startIndex = maxPhoneSourceStr.length() - 1;
        int endIndex = startIndex - formatAmount.length();

        SpannableString spannable = new SpannableString(maxPhoneSourceStr);

        // Colour, a 23dp size and bold are applied over the same range; exclusive bounds keep the
        // styles from spreading to text inserted at either edge.
        spannable.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(mContext, R.color.c_common_color_one)),
                endIndex,
                startIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字号
        spannable.setSpan(new AbsoluteSizeSpan(23, true), endIndex, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new StyleSpan(Typeface.BOLD), endIndex, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        amountText.setText(spannable);


        // The deposit is shown only when it rounds to more than zero; because the value is printed
        // as a double, 12.50 appears as "12.5".
        double priceAmount = formatPrice(item.getShipperDepositAmount());
        if (priceAmount > 0) {
            helper.setGone(R.id.tv_deposit_amount, true)
                    .setText(R.id.tv_deposit_amount, "含" + priceAmount + "元定金");
        } else {
            helper.setGone(R.id.tv_deposit_amount, false);
        }


        int reconState = item.getReconState();

        int textColor;
        String dateTitle;
        String tvDate;

        // The refusal line is hidden first and shown again only in the refused case, so a reused
        // row never keeps an old reason.
        helper.setGone(R.id.tv_refuse_msg, false);
        TextView tvReconState = helper.getView(R.id.tv_recon_state);

        // States 1 and 2 share colour two and the yardman operation time, 3 uses colour three with
        // the finance review time, 4 uses colour one, and any other value, 0 included, is shown as
        // awaiting reconciliation with the apply time.
        switch (reconState) {
            case 1://对账中
                textColor = R.color.c_common_color_two;
                tvReconState.setText("对账中");
                tvReconState.setTextColor(OtherUtils.formatColorRes(mContext, textColor));

                dateTitle = "操作时间: ";
                tvDate = dateTitle + TimeUtils.milliseconds2String(item.getReconYardmanTime());
                break;
            case 2://待审核
                textColor = R.color.c_common_color_two;
                tvReconState.setText("待审核");
                tvReconState.setTextColor(OtherUtils.formatColorRes(mContext, textColor));

                dateTitle = "操作时间: ";
                tvDate = dateTitle + TimeUtils.milliseconds2String(item.getReconYardmanTime());
                break;
            case 3://已审核
                textColor = R.color.c_common_color_three;
                tvReconState.setText("已完成");
                tvReconState.setTextColor(OtherUtils.formatColorRes(mContext, textColor));

                dateTitle = "审核时间: ";
                tvDate = dateTitle + TimeUtils.milliseconds2String(item.getFinanceTime());

                break;
            case 4://已拒绝
                textColor = R.color.c_common_color_one;
                tvReconState.setTextColor(OtherUtils.formatColorRes(mContext, textColor));


                // Which side refused decides both the label and the timestamp: the yardman time
                // without a finance name, the finance review time with one.
                if (DataUtils.isNullString(item.getFinanceName())) {//后台人员未拒绝
                    tvReconState.setText("货主已拒绝");

                    dateTitle = "操作时间: ";
                    tvDate = dateTitle + TimeUtils.milliseconds2String(item.getReconYardmanTime());
                } else {
                    tvReconState.setText("审核被拒绝");

                    dateTitle = "审核时间: ";
                    tvDate = dateTitle + TimeUtils.milliseconds2String(item.getFinanceTime());
                }


                helper.setGone(R.id.tv_refuse_msg, true)
                        .setText(R.id.tv_refuse_msg, "拒绝原因: " + item.getRefuseMsg());

                break;
            default:
                textColor = R.color.c_common_color_two;
                tvReconState.setText("待对账");
                tvReconState.setTextColor(OtherUtils.formatColorRes(mContext, textColor));

                dateTitle = "申请时间: ";
                tvDate = dateTitle + TimeUtils.milliseconds2String(item.getOperationTime());
                break;
        }


        helper.setText(R.id.tv_create_time, tvDate);

    }

    /**
     * Rounds half-up to two places, e.g. "3.456" becomes 3.46 and "2.005" becomes 2.01; a null or
     * non-numeric string makes the BigDecimal constructor throw.
     */
    private double formatPrice(String price) {
        BigDecimal bigDecimal = new BigDecimal(price).setScale(2
                , RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Pads the rounded value to exactly two decimals, e.g. "7" becomes "7.00" and "1234.5" becomes
     * "1234.50".
     */
    private String formatPriceStr(String price) {
        return new DecimalFormat("0.00").format(formatPrice(price));
    }

}
