/*
 * Holds one immutable service tool entry. The id, name and icon int are fixed at construction and
 * only read back.
 */
package com.weltedor.tools.bean;

/**
 * 服务工具列表项：工具 id（点击时回传）、名称、图标
 */
public class ServiceToolsListDataBean {

    /**
     * Final and never changed after construction, so the entry can be shared between lists.
     */
    private final int toolsId;
    private final String toolsName;
    private final int toolsIcon;

    public ServiceToolsListDataBean(int toolsId, String toolsName, int toolsIcon) {
        this.toolsId = toolsId;
        this.toolsName = toolsName;
        this.toolsIcon = toolsIcon;
    }

    public int getToolsId() {
        return toolsId;
    }

    public String getToolsName() {
        return toolsName;
    }

    public int getToolsIcon() {
        return toolsIcon;
    }
}
