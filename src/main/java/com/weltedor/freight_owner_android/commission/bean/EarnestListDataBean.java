/*
 * Carries one page of margin applications and the current page number; getData returns a new empty
 * list when the field is null, so callers can iterate without a null check.
 */
package com.weltedor.freight_owner_android.commission.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class EarnestListDataBean extends HostDataBean {

    /**
     * 当前页数
     */
    private int current;

    /**
     * 保证金列表
     */
    private List<EarnestDataBean> data;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<EarnestDataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<EarnestDataBean> data) {
        this.data = data;
    }
}
