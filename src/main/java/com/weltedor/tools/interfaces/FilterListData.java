/*
 * Filter condition item with an id, a display name and a selected flag that callers can change.
 */
package com.weltedor.tools.interfaces;

/**
 * 筛选列表的条件项
 */
public interface FilterListData {

    /**
     * 条件 Item id
     */
    String getItemId();

    /**
     * 条件 Item name
     */
    String getItemName();

    boolean isSelected();

    void setSelected(boolean selected);
}
