/*
 * Response body that adds one integer apply status to HostDataBean, exposed through a plain getter
 * and setter.
 */
package com.weltedor.freight_owner_android.user.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

public class CheckApplyCancelDataBean extends HostDataBean {

    private int applyStatus;

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }
}
