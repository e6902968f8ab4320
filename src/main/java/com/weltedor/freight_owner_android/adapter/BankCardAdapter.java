/*
 * Shows bank cards as rows with bank name and number, plus a checkbox whose visibility follows a
 * mode flag that callers can change later.
 */
package com.weltedor.freight_owner_android.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.BankBean;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankBean.ListBean,BaseViewHolder> {
    /**
     * Mode for the checkbox: 0 hides it, and any other value shows it.
     */
    private int checktype;//0执行隐藏1不隐藏

    public BankCardAdapter( int layoutResId, int checktype, @Nullable List<BankBean.ListBean> data) {
        super(layoutResId, data);
        this.checktype=checktype;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean.ListBean item) {
        // Visibility is set in both branches because rows are recycled; a row that was hidden for
        // one mode must be shown again after the mode changes.
        if (checktype==0){
            helper.getView(R.id.cb_checkbox).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.cb_checkbox).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_item_bank_name,item.getBankName())
                .setText(R.id.tv_item_bank_number,item.getBankNo());

    }
    /**
     * Only stores the mode; rows already on screen keep their checkbox state until rebound, so a
     * caller must notify the adapter afterwards for the change to appear.
     */
    public void setUpchecktype(int checktype){
        this.checktype=checktype;
    }
}
