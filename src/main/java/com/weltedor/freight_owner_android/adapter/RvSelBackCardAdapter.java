/*
 * Supplies a list of strings to rows inflated from item_sel_back_card through BaseQuickAdapter;
 * the row layout comes from that resource and convert sets no view content.
 */
package com.weltedor.freight_owner_android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;

import java.util.List;

public class RvSelBackCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RvSelBackCardAdapter(@Nullable List<String> data) {
        super(R.layout.item_sel_back_card,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
