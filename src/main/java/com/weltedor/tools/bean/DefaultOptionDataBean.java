/*
 * Holds an immutable option for the option dialog as an id plus a text that is never null. Both
 * values are fixed at construction, and the InfoOptionData getters only read them back.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.interfaces.InfoOptionData;

/**
 * 选项弹窗（InfoOptionDialog）的默认选项数据：选项 id + 选项文字
 */
public class DefaultOptionDataBean implements InfoOptionData {

    private final int INFO_ID;
    private final String INFO;

    /**
     * 只有文字的选项，id 为 0
     */
    public DefaultOptionDataBean(String info) {
        this(0, info);
    }

    public DefaultOptionDataBean(int infoId, String info) {
        INFO_ID = infoId;
        // A null text is stored as "" so that the dialog always gets a string to show.
        INFO = info == null ? "" : info;
    }

    @Override
    public int getInfoId() {
        return INFO_ID;
    }

    @Override
    public String getInfo() {
        return INFO;
    }
}
