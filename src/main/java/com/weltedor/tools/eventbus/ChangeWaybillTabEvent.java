/*
 * Immutable event carrying the position of the waybill tab to switch to.
 */
package com.weltedor.tools.eventbus;

/**
 * 切换运单页 Tab 事件，page 为 Tab 位置
 */
public class ChangeWaybillTabEvent {

    private final int PAGE;

    public ChangeWaybillTabEvent(int page) {
        PAGE = page;
    }

    public int getPage() {
        return PAGE;
    }
}
