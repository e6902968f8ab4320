/*
 * One entry in a nested selection list, with an integer type, display text, a selected flag and an
 * optional child list of the same type, giving a multi-level tree. The three shorter constructors
 * chain to the four-argument one, leaving children null and selection false unless given.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import java.util.List;

public class RegionalSelectionListDataBean {

    private int type;
    private String content;
    /**
     * The next level down; left null by the constructors that take no list, which marks a leaf.
     */
    private List<RegionalSelectionListDataBean> nextData;
    private boolean isSelected;

    public RegionalSelectionListDataBean(int type, String content) {
        this(type, content, null);
    }

    public RegionalSelectionListDataBean(int type, String content, List<RegionalSelectionListDataBean> nextData) {
        this(type, content, nextData, false);
    }

    public RegionalSelectionListDataBean(int type, String content, boolean isSelected) {
        this(type, content, null, isSelected);
    }

    public RegionalSelectionListDataBean(int type, String content, List<RegionalSelectionListDataBean> nextData, boolean isSelected) {
        this.type = type;
        this.content = content;
        this.nextData = nextData;
        this.isSelected = isSelected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unlike the list getters elsewhere in this package, this returns null when no children were
     * set, so callers must check before iterating.
     */
    public List<RegionalSelectionListDataBean> getNextData() {
        return nextData;
    }

    public void setNextData(List<RegionalSelectionListDataBean> nextData) {
        this.nextData = nextData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
