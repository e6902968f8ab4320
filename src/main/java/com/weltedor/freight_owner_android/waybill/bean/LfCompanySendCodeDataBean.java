/*
 * Holds a send-code response in the HostDataBean envelope: a long data value that reads 0 when
 * absent, plus phone and name. Those two read back trimmed, or as an empty string when
 * DataUtils.isNullString flags them.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

public class LfCompanySendCodeDataBean extends HostDataBean {

    private String phone;
    private long data;
    private String name;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public String getPhone() {
        return DataUtils.isNullString(phone) ? "" : phone.trim();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return DataUtils.isNullString(name) ? "" : name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }
}
