/*
 * Binds address entities into a selectable list, showing each address text and showing the check
 * image only on entries whose select flag is set.
 */
package com.weltedor.freight_owner_android.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.AdressEntity;

import java.util.List;

public class AdressAdapter extends BaseQuickAdapter<AdressEntity, BaseViewHolder> {

    public AdressAdapter(List<AdressEntity> data) {
        super(R.layout.item_adress_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdressEntity item) {
        ImageView imgv = helper.getView(R.id.imgv_adress_item);
        helper.setText(R.id.tv_adress_item, "" + item.getAddress());
        if (item.isSelect()) {
            imgv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the text does not shift when
            // the selection changes; both cases are set because rows are recycled.
            imgv.setVisibility(View.INVISIBLE);
        }
    }
}
