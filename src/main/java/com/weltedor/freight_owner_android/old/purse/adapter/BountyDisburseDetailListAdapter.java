/*
 * Binds bounty disbursement rows into the shared transaction item layout with a fixed wallet icon,
 * showing the order number, the time and the oil fee prefixed with a minus sign.
 */
package com.weltedor.freight_owner_android.old.purse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.purse.bean.BountyDisburseDetailDataBean;

/**
 * Description: 奖励金支出列表适配器
 */
public class BountyDisburseDetailListAdapter extends BaseQuickAdapter<BountyDisburseDetailDataBean.DataBean, BaseViewHolder> {

    public BountyDisburseDetailListAdapter() {
        super(R.layout.layout_transaction_detail_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BountyDisburseDetailDataBean.DataBean item) {
        // Whether the split line shows depends on whether the row is first. indexOf compares with
        // equals, so equal items all get the first match's index.
        helper.setGone(R.id.vi_split_line, getData().indexOf(item) > 0);
        helper.setImageResource(R.id.iv_img_tag, R.mipmap.ic_wallet_detail_money_type);
        helper.setText(R.id.tv_item_info, item.getOrderNum());
        helper.setText(R.id.tv_item_time, item.getItemTime());
        ShapeTextView priceView = helper.getView(R.id.tv_item_price);
        // The earning adapter sets this same view to selected, so the selected state is what
        // separates the two kinds of row.
        priceView.setSelected(false);
        priceView.setText("-" + item.getOilFeeInfo());
    }
}
