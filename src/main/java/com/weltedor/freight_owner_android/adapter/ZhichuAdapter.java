/*
 * Shows expense bills with the same item_zhangdan layout that recharge bills use. Here the amount
 * is grey and minus-signed, the text describes money spent from a platform, and the row icon is
 * replaced with the zhichu image.
 */
package com.weltedor.freight_owner_android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ZhichuEntity;
import com.weltedor.freight_owner_android.utils.FormatTime;

import java.util.List;

public class ZhichuAdapter extends BaseQuickAdapter<ZhichuEntity.ResultBean.PayBillsBean, BaseViewHolder> {

    public ZhichuAdapter(List<ZhichuEntity.ResultBean.PayBillsBean> data) {
        super(R.layout.item_zhangdan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhichuEntity.ResultBean.PayBillsBean item) {
        String time = "";
        // payTime is parsed as milliseconds only when it is non-empty, so a missing time shows
        // blank. A non-numeric value throws NumberFormatException from Long.parseLong.
        if (!TextUtils.isEmpty(item.getPayTime())){
            time = FormatTime.formatMillis(Long.parseLong(item.getPayTime()));
        }
        TextView tv_price_chongzhi_item = helper.getView(R.id.tv_price_chongzhi_item);
        // The layout's own amount color is overridden here, so every row of this adapter shows the
        // amount in grey whatever the shared layout defines.
        tv_price_chongzhi_item.setTextColor(Color.parseColor("#999999"));
        tv_price_chongzhi_item.setText("-"+item.getMoney()+"");
        helper.setText(R.id.tv_content_chongzhi_item, ""+item.getCompanyName()+"从"+item.getPlatformName()+"支出费用")
                .setText(R.id.tv_time_chongzhi_item, ""+time)
                .setImageResource(R.id.imgv_chongzhi_item,R.mipmap.zhichu);
    }
}
