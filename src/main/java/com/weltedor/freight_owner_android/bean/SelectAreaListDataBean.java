/*
 * One row of the area picker: an area code, the shown name, the name handed back to the caller,
 * and a selected flag that is the only value changed after construction.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 省、市、区选择列表的单项数据
 */
public class SelectAreaListDataBean {

    /**
     * 地区代码
     */
    private String code;
    /**
     * 显示的名称
     */
    private String name;
    /**
     * 隐藏名称（回传给调用方的名称，如“某市全域”一项回传“某市”）
     */
    private String hideName;
    /**
     * 是否被选中
     */
    private boolean isSelected;

    public SelectAreaListDataBean(String code, String name, boolean isSelected) {
        // The short form stores an empty string rather than null as hideName, so getHideName never
        // returns null for rows built this way; callers can test isEmpty().
        this(code, name, "", isSelected);
    }

    public SelectAreaListDataBean(String code, String name, String hideName, boolean isSelected) {
        this.code = code;
        this.name = name;
        this.hideName = hideName;
        this.isSelected = isSelected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHideName() {
        return hideName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only selection changes after construction; code and both names stay fixed.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
