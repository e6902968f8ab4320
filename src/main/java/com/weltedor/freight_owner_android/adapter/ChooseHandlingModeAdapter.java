/*
 * Shows a list of handling-mode choices as text rows and highlights the one at the stored selected
 * position.
 */
package com.weltedor.freight_owner_android.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;

import java.util.List;

public class ChooseHandlingModeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row, compared against each row's position on bind.
     */
    private int selPosition;

    public ChooseHandlingModeAdapter(List<String> data, int selPosition) {
        super(R.layout.item_choose_type_of_goods, data);
        this.selPosition = selPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item);

        // The highlighted row gets the filled background with white text, every other row the
        // plain background with grey text; both branches run so recycled rows lose an old
        // highlight.
        if (selPosition==helper.getAdapterPosition()){
            tvName.setBackgroundResource(R.drawable.shape_bg_rb);
            tvName.setTextColor(Color.WHITE);
        }else {
            tvName.setBackgroundResource(R.drawable.shape_bg_rb_normal);
            tvName.setTextColor(Color.parseColor("#ACA8A8"));
        }
    }


    /**
     * notifyDataSetChanged rebinds all rows, so moving the selection from 2 to 0 redraws row 2
     * plain and row 0 highlighted in one call.
     */
    public void upDataSelPosition(int position) {
        this.selPosition = position;
        notifyDataSetChanged();
    }
}
