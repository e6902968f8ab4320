/*
 * Shows dictionary search results, each with the item name, its parent category name and an
 * optional spec line.
 */
package com.weltedor.freight_owner_android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.FenleiParentEntity;

import java.util.List;

public class XinxiSearchAdapter extends BaseQuickAdapter<FenleiParentEntity.DataBean, BaseViewHolder> {

    public XinxiSearchAdapter(List<FenleiParentEntity.DataBean> data) {
        super(R.layout.item_lv_search_xinxi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FenleiParentEntity.DataBean item) {
        helper.setText(R.id.tv_name_search_xx, item.getDicName());
        helper.setText( R.id.tv_parent_name_xx,item.getParentName());
        TextView guige = helper.getView(R.id.tv_guige);
        // The spec line, with ton-kilometre price and proportion, appears only when specs is
        // non-empty. Otherwise its text is cleared and the view is hidden, so a recycled row does
        // not show another item's specs.
        if (!TextUtils.isEmpty(item.getSpecs())){
            guige.setText("规格"+item.getSpecs()+"，吨公里"+item.getPrice()+"，比重"+item.getScale());
            guige.setVisibility(View.VISIBLE);
        }else {
            guige.setText("");
            guige.setVisibility(View.GONE);
        }
    }


}
