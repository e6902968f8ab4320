/*
 * Holds one page of commission application batches from a server response: the page number in
 * current and that page's batches in data, on top of whatever HostDataBean carries.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金申请批次列表（一页）
 */
public class CommissionListDataBean extends HostDataBean {

    /**
     * 当前页数
     */
    private int current;

    /**
     * 佣金申请批次列表
     */
    private List<CommissionDataBean> data;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * When no list was set, a new empty ArrayList is returned on each call and is not stored, so
     * adding to it changes nothing in this bean. Call setData to keep items.
     */
    public List<CommissionDataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<CommissionDataBean> data) {
        this.data = data;
    }
}
