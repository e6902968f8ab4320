/*
 * Lists region entries as text cells styled by each bean's selected flag. setSelectedItem keeps at
 * most one entry selected. It sets the tapped row from the opposite of the passed flag, clears any
 * other selected row and notifies only rows whose state changed. updateData clears every flag
 * before showing a new list.
 */
package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.sourceofgoods.bean.RegionalSelectionListDataBean;

import java.util.List;

public class RegionalSelectionListAdapter extends BaseQuickAdapter<RegionalSelectionListDataBean, BaseViewHolder> {

    public RegionalSelectionListAdapter() {
        super(R.layout.item_chechangchexing);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionalSelectionListDataBean item) {

        TextView textView = helper.getView(R.id.item_che_chang_tv);

        // Both branches set the background and the text colour, so a recycled view never keeps the
        // previous row's state.
        if (item.isSelected()) {//选中
            textView.setBackgroundResource(R.drawable.shape_select);
            textView.setTextColor(0xffEE9200);
        } else {
            textView.setBackgroundResource(R.drawable.shape_normal);
            textView.setTextColor(0xff333333);
        }

        textView.setText(item.getContent());
    }

    public void updateData(List<RegionalSelectionListDataBean> dataBeans) {
        // Changes the caller's beans in place, then gives the same list to setNewData, so those
        // objects come back unselected.
        for (int i = 0; i < dataBeans.size(); i++) {
            dataBeans.get(i).setSelected(false);
        }
        setNewData(dataBeans);
    }

    /**
     * 获取选中项的数据
     *
     * @param position 选中的下标
     * @return 选中项的数据
     */
    public RegionalSelectionListDataBean getSelectedData(int position) {
        return getData().get(position);
    }

    /**
     * flag is the row's current state: true deselects the row and false selects it. Tapping row 2
     * with flag false while row 0 is selected selects 2, clears 0 and notifies both.
     */
    public void setSelectedItem(int position, boolean flag) {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            RegionalSelectionListDataBean data = getData().get(i);
            if (i == position) {
                data.setSelected(!flag);
                notifyItemChanged(i);
            } else if (data.isSelected()) {
                data.setSelected(false);
                notifyItemChanged(i);
            }
        }
    }


}
