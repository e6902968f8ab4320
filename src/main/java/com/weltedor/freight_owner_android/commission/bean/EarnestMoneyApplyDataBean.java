/*
 * Response to a batch margin application, giving the new application id trimmed, or "" when
 * DataUtils.isNullString flags it.
 */
package com.weltedor.freight_owner_android.commission.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

/**
 * 批量申请保证金数据实体类
 */
public class EarnestMoneyApplyDataBean extends HostDataBean {

    /**
     * 保证金申请编号
     */
    private String earnestId;

    public String getEarnestId() {
        return DataUtils.isNullString(earnestId) ? "" : earnestId.trim();
    }

    public void setEarnestId(String earnestId) {
        this.earnestId = earnestId;
    }
}
