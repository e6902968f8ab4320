/*
 * Carries a single companyName2 string in a HostDataBean response; the getter trims it and returns
 * "" when DataUtils.isNullString rejects it.
 */
package com.weltedor.freight_owner_android.home.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

public class ProcessCompanyNameDataBean extends HostDataBean {

    private String companyName2;

    public String getCompanyName2() {
        return DataUtils.isNullString(companyName2) ? "" : companyName2.trim();
    }

    public void setCompanyName2(String companyName2) {
        this.companyName2 = companyName2;
    }
}
