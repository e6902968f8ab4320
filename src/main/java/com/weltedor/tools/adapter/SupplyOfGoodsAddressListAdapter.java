/*
 * Binds loading and unloading address rows. The item type picks the tag text and its background
 * color, and the distance view is shown only for unloading rows whose distance is non-empty. The
 * adapter holds no state of its own.
 */
package com.weltedor.tools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.tools.R;
import com.weltedor.tools.bean.SupplyOfGoodsAddressListDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;

/**
 * 货源详情的装卸货地址列表适配器：装货地在前（“装”），卸货地在后（“卸”，带里程）
 */
public class SupplyOfGoodsAddressListAdapter extends BaseQuickAdapter<SupplyOfGoodsAddressListDataBean, BaseViewHolder> {

    public SupplyOfGoodsAddressListAdapter() {
        super(R.layout.layout_supply_of_goods_address_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplyOfGoodsAddressListDataBean item) {
        // Any type other than TYPE_UNLOADING is shown as a loading row.
        boolean isUnloading = item.getType() == SupplyOfGoodsAddressListDataBean.TYPE_UNLOADING;
        ShapeTextView tvTypeTag = helper.getView(R.id.tv_type_tag);
        tvTypeTag.setText(isUnloading ? "卸" : "装");
        // The tag's shape background is rebuilt on every bind, so a recycled view never keeps the
        // previous row's color.
        tvTypeTag.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(mContext, isUnloading ? R.color.c_theme : R.color.c_common_color_two))
                .intoBackground();
        String distance = item.getDistance();
        // The distance text is set even when its view ends up hidden.
        helper.setText(R.id.tv_pca_info, item.getPcaInfo())
                .setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_distance, distance)
                .setGone(R.id.tv_distance, isUnloading && !DataUtils.isNullString(distance));
    }
}
