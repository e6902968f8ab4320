/*
 * Carries one page of comment items in the HostDataBean envelope; current is a plain int that
 * reads 0 when absent.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.bean.CommentItemDataBean;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class CommentListDataBean extends HostDataBean {

    private int current;
    private List<CommentItemDataBean> data;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<CommentItemDataBean> getData() {
        // A null list comes back as a new empty ArrayList, so adding to it leaves the stored field
        // null.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<CommentItemDataBean> data) {
        this.data = data;
    }
}
