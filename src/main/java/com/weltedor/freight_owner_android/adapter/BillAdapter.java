/*
 * Renders wallet bill records as rows with text, time and amount, choosing an icon and a sign
 * symbol from the record's bill type.
 */
package com.weltedor.freight_owner_android.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.BillBean;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillBean.DataBean,BaseViewHolder> {

    public BillAdapter(int layoutResId,@Nullable List<BillBean.DataBean> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean.DataBean item) {

        // The amount is concatenated with an empty string so setText receives text rather than a
        // number.
        helper.setText(R.id.ll_item_text,item.getBillContent())
                .setText(R.id.ll_item_time,item.getBillCreateTime())
                .setText(R.id.tv_item_price,item.getBillMoney()+"");
        ImageView imageView = helper.getView(R.id.iv_item_bill);
        // Type 0 gets the margin icon and no sign, type 1 the order icon with "-", type 2 the
        // recharge icon with "+"; for example a type 2 record of 50 shows the recharge icon and
        // "+" beside 50. Any other type sets neither, so a recycled row keeps the icon and sign of
        // its previous item.
        if (item.getBillType() ==0){
            imageView.setBackgroundResource(R.mipmap.wallet_margin);
            helper.setText(R.id.tv_jiahao,"");
        }else if (item.getBillType() ==1){//消费
            imageView.setBackgroundResource(R.mipmap.wallet_order);
            helper.setText(R.id.tv_jiahao,"-");
        }else if (item.getBillType() ==2){
            imageView.setBackgroundResource(R.mipmap.wallet_recharge);
            helper.setText(R.id.tv_jiahao,"+");
        }
    }



}
