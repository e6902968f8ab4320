/*
 * Lists oil-payment ratio options plus one appended default option. setOilPaymentRatioListData
 * loads the rows and sets the base amount text that convert puts in front of every row's amount.
 * getSelectedData then returns a row by its position.
 */
package com.weltedor.freight_owner_android.old.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.bean.OilRateListDataBean;

import java.util.ArrayList;
import java.util.List;

public class SelectedOilRateListAdapter extends BaseQuickAdapter<OilRateListDataBean.DataBean, BaseViewHolder> {

    private String mMoneyOne;

    public SelectedOilRateListAdapter() {
        super(R.layout.layout_selected_oil_rate_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilRateListDataBean.DataBean item) {

        final String oilRate = item.getOilRate();
        helper.setText(R.id.tv_oil_rate, oilRate);

        // The "不设置" option shows only the base amount. Every other option adds the cash and
        // oil-card split in brackets.
        if ("不设置".equals(oilRate)) {
            helper.setText(R.id.tv_amount, mMoneyOne);
        } else {
            helper.setText(R.id.tv_amount, mMoneyOne + "(现金" + item.getAmount() + "+油卡" + item.getOilMoney() + ")");
        }
        helper.setText(R.id.tv_oil_bonus, item.getOilBonus() + "元");
    }

    public void setOilPaymentRatioListData(List<OilRateListDataBean.DataBean> setOilRates, double defaultValue) {

        // Append a default entry that carries the given amount
        final List<OilRateListDataBean.DataBean> resultOilRateList = new ArrayList<>(setOilRates);

        final OilRateListDataBean.DataBean defaultOilRate = new OilRateListDataBean.DataBean();

        defaultOilRate.setAmount(defaultValue);
        resultOilRateList.add(defaultOilRate);

        getData().clear();

        getData().addAll(resultOilRateList);

        // The double becomes text directly, so a value of 1500 shows as "1500.0".
        mMoneyOne = String.valueOf(defaultValue);

        notifyDataSetChanged();
    }

    public OilRateListDataBean.DataBean getSelectedData(int position) {

        return getData().get(position);

    }
}
