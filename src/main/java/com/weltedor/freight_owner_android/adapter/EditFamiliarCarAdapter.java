/*
 * Shows a list of route rows; each row's delete icon removes that row from the adapter's data.
 */
package com.weltedor.freight_owner_android.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;

public class EditFamiliarCarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EditFamiliarCarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, String item) {
        viewHolder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the icon is clicked, not when the row is bound, so
                // removals above this row do not make it delete the wrong item.
                remove(viewHolder.getLayoutPosition());
            }
        });
        // The number in the label is the row's layout position, so it starts at 0.
        viewHolder.setText(R.id.tv_name, "线路" + viewHolder.getLayoutPosition());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
