/*
 * Response wrapper for a company list. getCompanyLists returns a new empty list when none was set,
 * and anything added to that list is not kept by this object.
 */
package com.weltedor.freight_owner_android.user.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class GetCompanyDataBean extends HostDataBean {

    private List<CompanyListDataBean> companyLists;

    public List<CompanyListDataBean> getCompanyLists() {
        return companyLists == null ? new ArrayList<>() : companyLists;
    }

    public void setCompanyLists(List<CompanyListDataBean> companyLists) {
        this.companyLists = companyLists;
    }
}
