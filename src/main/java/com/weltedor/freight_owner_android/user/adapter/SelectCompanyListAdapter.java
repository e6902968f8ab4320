/*
 * Shows companies as a single-choice list. setNewData marks the first entry selected,
 * setItemSelected moves the choice, and getSelectedItemData reads it back. The choice lives in
 * each CompanyListDataBean's isSelected flag, and convert draws rows from that flag. Because the
 * flags sit on the beans, anyone else holding the same bean objects sees them change.
 */
package com.weltedor.freight_owner_android.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.user.bean.CompanyListDataBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyListAdapter extends BaseQuickAdapter<CompanyListDataBean, BaseViewHolder> {

    public SelectCompanyListAdapter() {
        super(R.layout.layout_select_company_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyListDataBean item) {
        // Draws one row from the bean's flag. The check icon and the background's selected state
        // follow isSelected, and the chosen row is disabled so a click on the item view cannot
        // pick it again.
        helper.setText(R.id.tv_company_name, item.getCompanyName())
                .setVisible(R.id.iv_select_status, item.isSelected());
        helper.getView(R.id.ll_item_background).setSelected(item.isSelected());
        helper.itemView.setEnabled(!item.isSelected());
    }

    @Override
    public void setNewData(List<CompanyListDataBean> data) {
        // A null list is ignored and the old rows stay shown. The list itself is copied, but the
        // beans are the same objects, so marking the first one selected also changes the caller's
        // bean. Flags already set on other beans are left as they are, and an empty list is passed
        // on with nothing selected.
        if (data != null) {
            List<CompanyListDataBean> items = new ArrayList<>(data);
            if (items.size() > 0) {
                items.get(0).setSelected(true);
            }
            super.setNewData(items);
        }
    }

    //选择条目
    public void setItemSelected(int position) {
        List<CompanyListDataBean> items = getData();
        // Walks every row and redraws only those whose flag flips. With row 0 selected and
        // position 2, rows 0 and 2 are notified and the rest are untouched. A position outside the
        // list clears every selection.
        for (int i = 0; i < items.size(); i++) {
            CompanyListDataBean item = items.get(i);
            boolean isSelected = item.isSelected();
            if (i == position) {
                if (!isSelected) {
                    //选中
                    item.setSelected(true);
                    notifyItemChanged(i);
                }
            } else {
                if (isSelected) {
                    //取消选中
                    item.setSelected(false);
                    notifyItemChanged(i);
                }
            }
        }
    }

    //获得选中的条目
    public CompanyListDataBean getSelectedItemData() {
        List<CompanyListDataBean> items = getData();
        // Returns the first bean, in list order, whose flag is set, or null when none is, as after
        // an empty list.
        for (int i = 0; i < items.size(); i++) {
            CompanyListDataBean item = items.get(i);
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

}
