/*
 * Holds one settings row with a fixed type and title and a description that can change.
 * getItemDesc turns a null description into "".
 */
package com.weltedor.tools.bean;

/**
 * 设置列表项：类型 id（点击时回传）、标题、右侧说明（可为空）
 */
public class SettingItemsListDataBean {

    private final int itemType;
    private final String itemTitle;
    /**
     * Not final, so the description can be updated after creation while the type and title stay
     * fixed.
     */
    private String itemDesc;

    public SettingItemsListDataBean(int itemType, String itemTitle) {
        this(itemType, itemTitle, "");
    }

    public SettingItemsListDataBean(int itemType, String itemTitle, String itemDesc) {
        this.itemType = itemType;
        this.itemTitle = itemTitle;
        this.itemDesc = itemDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    /**
     * Example: after setItemDesc(null), the getter returns "".
     */
    public String getItemDesc() {
        return itemDesc == null ? "" : itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }
}
