/*
 * Wraps the response's data array of agreement records on top of HostDataBean. A missing array
 * reads as a new empty list that is not stored, so changes made to that list are lost.
 */
package com.weltedor.freight_owner_android.agreement.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人代收费-协议列表数据
 */
public class BrokerAgreementListDataBean extends HostDataBean {
    //默认是data
    private List<BrokerAgreementItemDataBean> data;

    public List<BrokerAgreementItemDataBean> getData() {
        return data == null ? new ArrayList<>():data;
    }

    public void setData(List<BrokerAgreementItemDataBean> data) {
        this.data = data;
    }
}
