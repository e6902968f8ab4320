/*
 * Holds a transaction-detail response as a list of TransactionDetailItemBean items, read through
 * getResult.
 */
package com.weltedor.freight_owner_android.purse.bean;

import com.weltedor.tools.bean.TransactionDetailItemBean;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailsDataBean extends HostDataBean {

    private List<TransactionDetailItemBean> result;

    public List<TransactionDetailItemBean> getResult() {
        // A missing result gives a new empty list on each call, which is not stored, so callers
        // can iterate without a null check.
        return result == null ? new ArrayList<>() : result;
    }

    public void setResult(List<TransactionDetailItemBean> result) {
        this.result = result;
    }
}
