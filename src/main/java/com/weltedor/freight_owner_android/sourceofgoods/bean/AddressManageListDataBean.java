/*
 * Response for a list of saved addresses, built on HostDataBean, with a current value and the
 * address entries.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理列表数据实体类
 */
public class AddressManageListDataBean extends HostDataBean {

    private int current;
    private List<UsualAddressDataBean> data;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * A missing list yields a new empty list on each call, and items added to it are not kept in
     * this bean.
     */
    public List<UsualAddressDataBean> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<UsualAddressDataBean> data) {
        this.data = data;
    }
}
