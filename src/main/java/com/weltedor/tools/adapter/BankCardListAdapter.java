/*
 * Lists bound bank cards with each card number masked down to its last four digits. The reserved
 * mobile number and the modify button's visibility are shared by every row, so updateData stores
 * them before setNewData rebinds the list. The modify button is registered as a child click
 * target, so the host's child click listener receives its taps.
 */
package com.weltedor.tools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.tools.R;
import com.weltedor.tools.bean.GetBindCardListDataBean;

import java.util.List;

/**
 * 已绑定银行卡列表：银行、卡号（只显示尾号）、银行预留手机号；银行卡管理页可修改预留手机号
 */
public class BankCardListAdapter extends BaseQuickAdapter<GetBindCardListDataBean.DataBean, BaseViewHolder> {

    /**
     * 银行预留手机号
     */
    private String mReservedMobileNum;
    /**
     * 是否显示"修改预留手机号"按钮
     */
    private boolean isShowModifyPhone;

    public BankCardListAdapter() {
        super(R.layout.layout_bank_card_list_item);
    }

    /**
     * 更新数据
     *
     * @param data              银行卡列表
     * @param reservedMobileNum 银行预留手机号
     * @param isShowModifyPhone 是否可修改预留手机号
     */
    public void updateData(List<GetBindCardListDataBean.DataBean> data, String reservedMobileNum, boolean isShowModifyPhone) {
        mReservedMobileNum = reservedMobileNum;
        this.isShowModifyPhone = isShowModifyPhone;
        // This runs after the two fields are assigned, so the rows rebound by this refresh already
        // use the new number and flag.
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBindCardListDataBean.DataBean item) {
        // Every card prints the same reserved number, and a null number leaves only the label.
        helper.setText(R.id.tv_bank_name, item.getBankName())
                .setText(R.id.tv_bank_card_number, formatCardNumber(item.getBindCard()))
                .setText(R.id.tv_reserved_mobile_number, "预留手机号: " + (mReservedMobileNum == null ? "" : mReservedMobileNum))
                .setGone(R.id.tv_modify_reserved_mobile_number, isShowModifyPhone)
                .addOnClickListener(R.id.tv_modify_reserved_mobile_number);
    }

    /**
     * 卡号只显示尾号，例如 6222020200112233 显示为 **** **** **** 2233
     */
    private static String formatCardNumber(String cardNumber) {
        // Numbers of four characters or fewer are shown unmasked, and a null number becomes an
        // empty string.
        if (cardNumber == null || cardNumber.length() <= 4) {
            return cardNumber == null ? "" : cardNumber;
        }
        return "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }
}
