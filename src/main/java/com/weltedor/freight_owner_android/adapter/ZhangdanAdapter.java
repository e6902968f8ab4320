/*
 * Shows recharge bills as rows with a company-to-platform description, a charge time formatted by
 * FormatTime.formatMillis, and a plus-signed amount.
 */
package com.weltedor.freight_owner_android.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ZhangdanEntity;
import com.weltedor.freight_owner_android.utils.FormatTime;

import java.util.List;

public class ZhangdanAdapter extends BaseQuickAdapter<ZhangdanEntity.ResultBean.ChargeBillsBean, BaseViewHolder> {

    public ZhangdanAdapter(List<ZhangdanEntity.ResultBean.ChargeBillsBean> data) {
        super(R.layout.item_zhangdan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhangdanEntity.ResultBean.ChargeBillsBean item) {
        String time = "";
        // chargeTime is a millisecond string. Empty or null leaves the time blank. A non-numeric
        // value makes Long.parseLong throw NumberFormatException while the row is being bound.
        if (!TextUtils.isEmpty(item.getChargeTime())){
            time = FormatTime.formatMillis(Long.parseLong(item.getChargeTime()));
        }
        helper.setText(R.id.tv_content_chongzhi_item, ""+item.getCompanyName()+"已充值至"+item.getPlatformName())
                .setText(R.id.tv_time_chongzhi_item, ""+time)
                .setText(R.id.tv_price_chongzhi_item, "+"+item.getMoney()+"");
    }
}
