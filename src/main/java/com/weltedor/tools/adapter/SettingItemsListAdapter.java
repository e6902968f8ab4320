/*
 * Settings list whose rows report taps by item type rather than by position. Each row's right-hand
 * description can later be changed by type through setItemDesc.
 */
package com.weltedor.tools.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.tools.R;
import com.weltedor.tools.bean.SettingItemsListDataBean;
import com.weltedor.tools.util.DataUtils;

import java.util.List;

/**
 * 设置列表适配器：标题、右侧说明，点击整项时把类型 id 交给监听
 */
public class SettingItemsListAdapter extends BaseQuickAdapter<SettingItemsListDataBean, BaseViewHolder> {

    private final OnSettingItemClickListener LISTENER;

    public SettingItemsListAdapter(List<SettingItemsListDataBean> data, OnSettingItemClickListener listener) {
        super(R.layout.layout_setting_items_list_item, data);
        LISTENER = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingItemsListDataBean item) {
        // An empty description hides its text view, so the title stands alone.
        helper.setText(R.id.tv_setting_item_title, item.getItemTitle())
                .setText(R.id.tv_setting_item_desc, item.getItemDesc())
                .setGone(R.id.tv_setting_item_desc, !DataUtils.isNullString(item.getItemDesc()));
        // The whole row is the click target, and a null listener makes taps do nothing. Only
        // normalItemClick is called here; switchItemClick is never called.
        helper.itemView.setOnClickListener(v -> {
            if (LISTENER != null) {
                LISTENER.normalItemClick(item.getItemType());
            }
        });
    }

    /**
     * 更新某一类型列表项的说明文字
     */
    public void setItemDesc(int itemType, String desc) {
        List<SettingItemsListDataBean> data = getData();
        // Every row with a matching type is updated, not only the first, and each is redrawn
        // alone; an unknown type changes nothing.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == itemType) {
                data.get(i).setItemDesc(desc);
                notifyItemChanged(i);
            }
        }
    }

    public interface OnSettingItemClickListener {

        /**
         * 开关类列表项状态改变
         */
        void switchItemClick(int itemType, boolean status);

        /**
         * 普通列表项点击
         */
        void normalItemClick(int itemType);
    }
}
