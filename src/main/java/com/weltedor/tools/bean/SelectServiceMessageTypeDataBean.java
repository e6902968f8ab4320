/*
 * Holds one page of messages for a category, with the page number in current and the messages in
 * date as MessageDataBean items.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类消息分页列表：current 为当前页，date 为消息列表
 */
public class SelectServiceMessageTypeDataBean extends HostDataBean {

    /**
     * Stays 0 when the response does not include it.
     */
    private int current;
    private List<MessageDataBean> date;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<MessageDataBean> getDate() {
        // Never null, so an empty page can be appended or measured without a check.
        return date == null ? new ArrayList<>() : date;
    }

    public void setDate(List<MessageDataBean> date) {
        this.date = date;
    }
}
