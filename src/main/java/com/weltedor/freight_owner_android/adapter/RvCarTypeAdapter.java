/*
 * Renders a list of strings as selectable tags and tracks the selected rows as a list of position
 * strings, which convert reads to pick either a blue background with white text or the plain
 * style. The selection list given to the constructor is kept and changed in place, so the caller
 * and getSelPosition share that same list. Each update method changes the list and then redraws
 * every row with notifyDataSetChanged.
 */
package com.weltedor.freight_owner_android.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;

import java.util.List;

public class RvCarTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> data;
    private List<String> selPosition;

    public RvCarTypeAdapter(List<String> data, List<String> selPosition) {
        super(R.layout.item_rv_cartype, data);
        this.data = data;
        this.selPosition = selPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvContent = helper.getView(R.id.tv_name);
        tvContent.setText(item);
        // Positions are stored as strings, so row 3 is selected when the list contains "3".
        if (selPosition.contains("" + helper.getAdapterPosition())) {
            tvContent.setBackgroundResource(R.drawable.blue);
            tvContent.setTextColor(0xffffffff);
        } else {
            tvContent.setBackgroundResource(R.drawable.beizhu_bg);
            tvContent.setTextColor(Color.parseColor("#363636"));
        }
    }

    public void setSelectedItem(List<String> index) {
        selPosition.clear();
        selPosition.addAll(index);
        notifyDataSetChanged();
    }

    /**
     * Toggles one position, but an item equal to "全部" or containing "其他" is exclusive: choosing it
     * leaves only that position, and tapping it again keeps it selected. Choosing any other item
     * drops exclusive ones, e.g. data [全部, A, B] with ["0"] and a tap on 1 gives ["0","1"], then
     * the loop removes "0", leaving ["1"].
     */
    public void upDataSelPosition(int position) {
        if (selPosition.contains("" + (position))) {
            selPosition.remove("" + (position));
        } else {
            selPosition.add("" + (position));
        }
        if ("全部".equals(data.get(position)) || data.get(position).contains("其他")) {
            selPosition.clear();
            selPosition.add("" + (position));
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (("全部".equals(data.get(i)) || data.get(i).contains("其他")) && selPosition.contains("" + (i))) {
                    selPosition.remove("" + (i));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void upDataSelPosition1(int position) {
        selPosition.clear();
        selPosition.add("" + (position));
        notifyDataSetChanged();
    }

    public void upDataSelPosition2() {
        selPosition.clear();
        notifyDataSetChanged();
    }

    public List<String> getSelPosition() {
        return selPosition;
    }
}
