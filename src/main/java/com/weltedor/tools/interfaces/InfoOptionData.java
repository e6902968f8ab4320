package com.weltedor.tools.interfaces;

/**
 * 选项弹窗（InfoOptionDialog）的选项数据
 */
public interface InfoOptionData {

    /**
     * 选项 id
     */
    int getInfoId();

    /**
     * 选项展示的文字
     */
    String getInfo();
}
