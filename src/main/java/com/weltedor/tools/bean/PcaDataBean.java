/*
 * Holds one province, city or area name for the picker. The same text is returned by getText, by
 * getPickerViewText for the picker and by toString, so every display path shows the name.
 */
package com.weltedor.tools.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 省市区选择器的一项（省、市或区的名称）
 */
public class PcaDataBean implements IPickerViewData {

    private String text;

    /**
     * The no-argument constructor starts with "" rather than null.
     */
    public PcaDataBean() {
        this("");
    }

    public PcaDataBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The picker shows this text.
     */
    @Override
    public String getPickerViewText() {
        return text;
    }

    /**
     * Returning the name lets the bean be shown directly wherever an object is turned into a
     * string, for example by string concatenation.
     */
    @Override
    public String toString() {
        return text;
    }
}
