/*
 * Shows a list of goods types as text rows and highlights the row at the stored selected position,
 * using the same item layout and colours as the handling-mode list.
 */
package com.weltedor.freight_owner_android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;

import java.util.List;

public class ChooseTypeOfGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; a value matching no bound row leaves every row
     * plain.
     */
    private int selPosition;

    public ChooseTypeOfGoodsAdapter(@Nullable List<String> data, int selPosition) {
        super(R.layout.item_choose_type_of_goods, data);
        this.selPosition = selPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item);

        // Highlighted row: filled background and white text; other rows: plain background and grey
        // text. Both are set each time because rows are reused.
        if (selPosition == helper.getAdapterPosition()) {
            tvName.setBackgroundResource(R.drawable.shape_bg_rb);

            tvName.setTextColor(Color.WHITE);
        } else {
            tvName.setBackgroundResource(R.drawable.shape_bg_rb_normal);

            tvName.setTextColor(Color.parseColor("#ACA8A8"));
        }
    }


    /**
     * Stores the new selection and rebinds every row, which both clears the old highlight and
     * draws the new one.
     */
    public void upDataSelPosition(int position) {
        this.selPosition = position;
        notifyDataSetChanged();
    }


}
