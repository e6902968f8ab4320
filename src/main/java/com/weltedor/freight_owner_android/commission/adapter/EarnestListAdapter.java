/*
 * Binds commission batch rows. Each row's status icon, single payment button and highlighted
 * apply-amount line depend on the batch state and on separate pay states for the deposit and the
 * earnest money. convert first decides whether an unpaid deposit exists, then picks the icon and
 * button in one switch and builds the amount text in a second branch. The amount digits are styled
 * with colour, size and bold spans. The payment button is tagged 0 for deposit or 1 for earnest,
 * and updateEarnestListPayState writes a new pay state to the matching field and rebinds the row.
 */
package com.weltedor.freight_owner_android.commission.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.commission.bean.EarnestDataBean;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class EarnestListAdapter extends BaseQuickAdapter<EarnestDataBean, BaseViewHolder> {

    public EarnestListAdapter() {
        super(R.layout.layout_commission_batch_list_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, EarnestDataBean item) {

        int commissionState = item.getDepositPayState();
        double depositAmount = item.getDepositAmount();
        int earnestStatus = item.getAmountPayState();
        int batchState = item.getEarnestState();
        //存在定金且定金未支付完成
        int isDeposit = (depositAmount > 0 && commissionState != 2) ? 1 : 0;
        // Default icon. Case 2 keeps it only when no deposit is outstanding and the earnest pay
        // state is 2, because that path sets no other icon.
        int statusIcon = R.mipmap.ic_commission_status_audit_by_finance;
        // Only state 2 can show the payment button. Every other state, including unknown values in
        // default, hides it and sets just an icon.
        switch (batchState) {
            case 1:
                //运营审核中，不显示任何按钮
                helper.setImageResource(R.id.iv_commission_status, R.mipmap.ic_commission_status_audit_by_operate);
                helper.setGone(R.id.btn_payment_of_freight, false);
                break;
            case 2:
                //支付按钮仅在经纪人账户进度为3时可用
                boolean isEnable = item.getBrokerAccountProgress() == 3;
                if (isDeposit == 1) {

                    //显示定金按钮
                    boolean isShow;
                    String depositBtn = "重新支付";

                    // Pay states 0 and 3 show the button, with 3 getting the retry label. Any
                    // other value hides it and shows the in-progress icon.
                    if (commissionState == 0) {
                        //未支付定金
                        isShow = true;
                        statusIcon = R.mipmap.ic_commission_status_waiting_pay;
                    } else if (commissionState == 3) {
                        //定金打款失败
                        isShow = true;
                        statusIcon = R.mipmap.ic_commission_status_pay_failure;
                    } else {
                        //支付中
                        isShow = false;
                        statusIcon = R.mipmap.ic_commission_status_during_pay;
                    }

                    // Tag 0 marks this as the deposit button; in updateEarnestListPayState, a
                    // payType of 0 or less updates the deposit pay state.
                    helper.setGone(R.id.btn_payment_of_freight, isShow)
                            .setTag(R.id.btn_payment_of_freight, 0)
                            .setEnabled(R.id.btn_payment_of_freight, isEnable)
                            .setText(R.id.btn_payment_of_freight, commissionState == 3 ? depositBtn : "支付定金");

                } else {
                    //不存在定金,显示保证金按钮

                    if (earnestStatus != 2) {

                        boolean isShow;
                        String earnestBtn = "重新支付";

                        if (earnestStatus == 0) {
                            isShow = true;
                            statusIcon = R.mipmap.ic_commission_status_waiting_pay;
                        } else if (earnestStatus == 3) {
                            isShow = true;
                            statusIcon = R.mipmap.ic_commission_status_pay_failure;
                        } else {
                            isShow = false;
                            statusIcon = R.mipmap.ic_commission_status_during_pay;
                        }

                        helper.setGone(R.id.btn_payment_of_freight, isShow)
                                .setTag(R.id.btn_payment_of_freight, 1)
                                .setEnabled(R.id.btn_payment_of_freight, isEnable)
                                .setText(R.id.btn_payment_of_freight, earnestStatus == 3 ? earnestBtn : "支付保证金");

                    } else {
                        helper.setGone(R.id.btn_payment_of_freight, false);
                    }
                }
                helper.setImageResource(R.id.iv_commission_status, statusIcon);
                break;
            case 3:
                //运营驳回，不显示任何按钮
                helper.setImageResource(R.id.iv_commission_status, R.mipmap.ic_commission_status_reject_by_operate);
                helper.setGone(R.id.btn_payment_of_freight, false);
                break;
            case 4:
                //财务审核中，不显示任何按钮
                helper.setImageResource(R.id.iv_commission_status, R.mipmap.ic_commission_status_audit_by_finance);
                helper.setGone(R.id.btn_payment_of_freight, false);
                break;
            case 5:
                //待退回，不显示任何按钮
                helper.setImageResource(R.id.iv_commission_status, R.mipmap.ic_commission_status_waiting_return);
                helper.setGone(R.id.btn_payment_of_freight, false);
                break;
            case 6:
                //财务驳回，不显示任何按钮
                helper.setImageResource(R.id.iv_commission_status, R.mipmap.ic_commission_status_reject_by_finance);
                helper.setGone(R.id.btn_payment_of_freight, false);
                break;
            case 7:
                //已完成，不显示任何按钮
                helper.setImageResource(R.id.iv_commission_status, R.mipmap.ic_commission_status_complete);
                helper.setGone(R.id.btn_payment_of_freight, false);
                break;
            default:
                //退回中，不显示任何按钮
                helper.setImageResource(R.id.iv_commission_status, R.mipmap.ic_commission_status_returning);
                helper.setGone(R.id.btn_payment_of_freight, false);
                break;
        }

        //突出显示申请金额
        TextView applyAmountView = helper.getView(R.id.tv_total_amount);
        double totalAmount = item.getTotalAmount();

        //提交订单费用
        DecimalFormat df = new DecimalFormat("0.00");
        String amountText = df.format(totalAmount);
        String depositAmountText = df.format(depositAmount);

        String infoString;
        int start;
        int end;
        // The span range is counted back from the end so it covers exactly the amount digits. With
        // "50.00", the text 申请金额: 50.00元(定金) is 16 characters; removing the 5-character suffix
        // gives end 11, and start is 11 minus 5, or 6.
        if (isDeposit == 1) {
            //显示定金金额
            infoString = "申请金额: " + depositAmountText + "元(定金)";
            end = infoString.length() - 5;
            start = end - depositAmountText.length();

            //不显示定金提示以及申请金额帮助提示
            helper.setGone(R.id.tv_deposit_amount, false)
                    .setGone(R.id.iv_total_amount_zero_help,false);

        } else {

            //申请金额异常提示
            if (totalAmount > 0.0) {
                infoString = "申请金额: " + amountText + "元";
                end = infoString.length() - 1;
                start = end - amountText.length();
                //不显示申请金额帮助提示
                helper.setGone(R.id.iv_total_amount_zero_help,false);

            }else {
                infoString = "申请金额: ???元";
                start = 6;
                end = 9;
                //显示申请金额帮助提示
                helper.setGone(R.id.iv_total_amount_zero_help,true);
            }

            //包含定金的特殊金额信息提示
            if (depositAmount > 0.0) {
                helper.setGone(R.id.tv_deposit_amount, true);
                if (batchState == 2) {

                    // Earnest states 1 and 2 show the deposit as included. Other states show the
                    // unpaid balance, which is the total minus the deposit.
                    if (earnestStatus == 1 || earnestStatus == 2) {
                        //包含定金并且保证金支付成功
                        helper.setText(R.id.tv_deposit_amount, "含" + depositAmountText + "元定金");
                    } else {
                        //包含定金并且保证金未支付
                        BigDecimal total = new BigDecimal(totalAmount).setScale(2, RoundingMode.HALF_EVEN);
                        BigDecimal deposit = new BigDecimal(depositAmount).setScale(2, RoundingMode.HALF_EVEN);
                        BigDecimal subtract = total.subtract(deposit);
                        String endInfo = subtract.setScale(2, RoundingMode.HALF_UP).toPlainString();
                        helper.setText(R.id.tv_deposit_amount, "尾款" + endInfo + "元未支付");
                    }
                } else {
                    //包含定金
                    helper.setText(R.id.tv_deposit_amount, "含" + depositAmountText + "元定金");
                }

            } else {
                //不包含定金并且不显示相关特殊金额提示
                helper.setGone(R.id.tv_deposit_amount, false);
            }
        }
        // Colour, 23dp size and bold all use the same start and end. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps them from spreading to text inserted at either edge.
        SpannableString spannableString = new SpannableString(infoString);
        //设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(mContext, R.color.c_common_color_one)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(23, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体粗体
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        applyAmountView.setText(spannableString);

        //设置批次号
        helper.setText(R.id.tv_batch_num, "批次号: " + item.getEarnestNum())
                .setGone(R.id.tv_company_name, true)
                .setText(R.id.tv_company_name, "货主公司: " + item.getShortName())
                .setText(R.id.tv_platform_name, "网点公司: " + item.getPlatformName())
                .setText(R.id.tv_create_time, "申请时间: " + TimeUtils.milliseconds2String(item.getCreateTime()));

        //设置点击事件
        helper.addOnClickListener(R.id.tv_copy_batch_num, R.id.btn_payment_of_freight,R.id.iv_total_amount_zero_help);

    }


    /**
     * Writes a new pay state into the row at position. A payType above 0 updates the amount pay
     * state, matching tag 1; otherwise the deposit pay state is updated, matching tag 0.
     * notifyItemChanged then rebinds only that row, so convert recomputes its icon and button.
     */
    public void updateEarnestListPayState(int position, int payType, int payState) {
        EarnestDataBean dataBean = getData().get(position);
        if (payType > 0) {
          dataBean.setAmountPayState(payState);
        }else {
          dataBean.setDepositPayState(payState);
        }

        notifyItemChanged(position);
    }
}
