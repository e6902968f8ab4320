/*
 * Supplies the three-option filter list for auto-calculated freight: all, auto and non-auto.
 * initConfig builds a fresh list on every call, with "all" first and preselected. Each entry comes
 * from initItem as an anonymous FilterListData that keeps its own selected flag, so list items
 * hold state that screens can change.
 */
package com.weltedor.freight_owner_android.config;

import com.weltedor.tools.interfaces.FilterListData;
import com.weltedor.tools.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动计算运费筛选列表配置
 */
public interface FilterIsAutoListConfig {

    //筛选条件：全部
    String ITEM_ALL = "-1";
    //筛选条件：自动计算
    String ITEM_AUTO = "0";
    //筛选条件：非自动计算
    String ITEM_NONE = "1";

    /**
     * A new ArrayList is built on every call, so changing selection in one screen's list leaves
     * other lists as they are.
     */
    static List<FilterListData> initConfig() {
        List<FilterListData> filterList = new ArrayList<>();
        FilterListData filterAll = initItem(ITEM_ALL, "全部");
        // Only the "all" entry starts selected; the other two start false.
        filterAll.setSelected(true);
        filterList.add(filterAll);
        filterList.add(initItem(ITEM_AUTO, "自动计算"));
        filterList.add(initItem(ITEM_NONE, "非自动计算"));
        return filterList;
    }

    /**
     * 自动计算运费筛选条件 Item 数据
     *
     * @param itemId   条件 Item id
     * @param itemName 条件 Item name
     */
    static FilterListData initItem(String itemId, String itemName) {
        // Each returned item keeps its own mutable isSelected field, which starts false; the
        // captured id and name are fixed at creation.
        return new FilterListData() {
            boolean isSelected;

            @Override
            public String getItemId() {
                // The id is trimmed on each read, and a value DataUtils treats as null comes back
                // as an empty string; the name getter below follows the same rule.
                return DataUtils.isNullString(itemId) ? "" : itemId.trim();
            }

            @Override
            public String getItemName() {
                return DataUtils.isNullString(itemName) ? "" : itemName.trim();
            }

            @Override
            public boolean isSelected() {
                return isSelected;
            }

            @Override
            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        };
    }

}
