/*
 * Generic filter list whose selection state lives in the items themselves. selectedItem changes
 * that state and redraws the list. convert styles each row from it, and getSelectedItemIds joins
 * the ids of the selected items in list order.
 */
package com.weltedor.tools.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.tools.R;
import com.weltedor.tools.interfaces.FilterListData;
import com.weltedor.tools.util.OtherUtils;

/**
 * 筛选条件列表：选中项以主题色显示
 */
public class FilterListAdapter<T extends FilterListData> extends BaseQuickAdapter<T, BaseViewHolder> {

    public FilterListAdapter() {
        super(R.layout.layout_filter_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView itemName = helper.getView(R.id.tv_filter_item_name);
        itemName.setText(item.getItemName());
        itemName.setSelected(item.isSelected());
        itemName.setTextColor(OtherUtils.formatColorRes(mContext, item.isSelected() ? R.color.c_theme : R.color.c_main_text_color));
        itemName.setBackgroundResource(item.isSelected() ? R.drawable.shape_filter_item_selected : R.drawable.shape_filter_item_normal);
    }

    /**
     * 选中某一项
     *
     * @param position 下标
     * @param isSingle 是否单选：单选时其余项取消选中；多选时切换该项的选中状态
     */
    public void selectedItem(int position, boolean isSingle) {
        // An out-of-range position is ignored and causes no redraw.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        if (isSingle) {
            for (int i = 0; i < getData().size(); i++) {
                // In single mode the given position always ends up selected, so tapping the
                // selected item again does not clear it.
                getData().get(i).setSelected(i == position);
            }
        } else {
            T item = getData().get(position);
            item.setSelected(!item.isSelected());
        }
        // The whole list is redrawn, because single mode can change any row.
        notifyDataSetChanged();
    }

    /**
     * 已选中项的 id，逗号分隔，例如 "0" 或 "0,1"；无选中时为空字符串
     */
    public String getSelectedItemIds() {
        StringBuilder sb = new StringBuilder();
        for (T item : getData()) {
            if (item.isSelected()) {
                // The comma goes before every id except the first, so there is no trailing
                // separator; selected ids 2 and 5 give "2,5".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item.getItemId());
            }
        }
        return sb.toString();
    }
}
