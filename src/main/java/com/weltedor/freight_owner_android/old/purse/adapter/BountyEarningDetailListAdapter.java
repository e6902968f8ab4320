/*
 * Binds bounty earning rows into the same item layout as the disbursement adapter, with a
 * plus-prefixed bonus and an icon that the caller picks through setTypeTag. The activity sets the
 * icon before each first-page load, because mImageResId stays 0 until then.
 */
package com.weltedor.freight_owner_android.old.purse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.purse.bean.BountyEarningDetailDataBean;

/**
 * Description: 奖励金收入列表适配器
 */
public class BountyEarningDetailListAdapter extends BaseQuickAdapter<BountyEarningDetailDataBean.DataBean, BaseViewHolder> {

    private int mImageResId;

    public BountyEarningDetailListAdapter() {
        super(R.layout.layout_transaction_detail_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BountyEarningDetailDataBean.DataBean item) {
        // Uses the same first-row test as the disbursement adapter, comparing items with equals.
        helper.setGone(R.id.vi_split_line, getData().indexOf(item) > 0);
        helper.setImageResource(R.id.iv_img_tag, mImageResId);
        helper.setText(R.id.tv_item_info, item.getOrderNum());
        helper.setText(R.id.tv_item_time, item.getItemTime());
        ShapeTextView priceView = helper.getView(R.id.tv_item_price);
        // Selected here and unselected in the disbursement adapter.
        priceView.setSelected(true);
        priceView.setText("+" + item.getOilBonus());
    }

    /**
     * Empties the backing list. The activity follows this with a page-1 load, and its setNewData
     * redraws the list.
     */
    public void clearData() {
        getData().clear();
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their icon until they
     * are bound again.
     */
    public void setTypeTag(int resId) {
        mImageResId = resId;
    }
}
