/*
 * Response wrapper holding one nested company record with name, phone and aptitude text. Neither
 * level hands back null. A missing record becomes a new empty CompanyInfoBean, and each string
 * getter returns an empty string when DataUtils.isNullString reports the value empty, otherwise
 * the trimmed value.
 */
package com.weltedor.freight_owner_android.user.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

public class CompanyInfoDataBean extends HostDataBean {

    private CompanyInfoBean companyInfo;

    public CompanyInfoBean getCompanyInfo() {
        // The fresh object is not stored, so setters called on it while companyInfo is null are
        // lost.
        return companyInfo == null ? new CompanyInfoBean() : companyInfo;
    }

    public void setCompanyInfo(CompanyInfoBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public static class CompanyInfoBean {

        private String companyName;
        private String phone;
        private String companyAptitude;

        public String getCompanyName() {
            // Trimming happens only on read; the setters keep the raw text in the fields.
            return DataUtils.isNullString(companyName) ? "" : companyName.trim();
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPhone() {
            return DataUtils.isNullString(phone) ? "" : phone.trim();
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCompanyAptitude() {
            return DataUtils.isNullString(companyAptitude) ? "" : companyAptitude.trim();
        }

        public void setCompanyAptitude(String companyAptitude) {
            this.companyAptitude = companyAptitude;
        }
    }
}
