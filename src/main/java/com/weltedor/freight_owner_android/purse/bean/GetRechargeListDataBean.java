/*
 * Holds the parsed recharge-account response as a list of entries, each with an account number, a
 * second account number, a bank, platform details and a short account name. Getters swap missing
 * values for empty strings or a fresh empty list, which lets RechargeListAdapter print fields
 * directly.
 */
package com.weltedor.freight_owner_android.purse.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class GetRechargeListDataBean extends HostDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // A missing list yields a new empty ArrayList on each call and is not stored, so additions
        // made to it are not kept.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String acctSeqNo;
        private String unBindAcctSeqNo;
        private String bankName;
        private String platformId;
        private String platformName;
        private String shortName;

        public String getAcctSeqNo() {
            // Every string getter in this class returns "" when DataUtils.isNullString flags the
            // raw value and otherwise returns the trimmed text, e.g. " 6222 " gives "6222".
            return DataUtils.isNullString(acctSeqNo) ? "" : acctSeqNo.trim();
        }

        public void setAcctSeqNo(String acctSeqNo) {
            this.acctSeqNo = acctSeqNo;
        }

        public String getUnBindAcctSeqNo() {
            return DataUtils.isNullString(unBindAcctSeqNo) ? "" : unBindAcctSeqNo.trim();
        }

        public void setUnBindAcctSeqNo(String unBindAcctSeqNo) {
            this.unBindAcctSeqNo = unBindAcctSeqNo;
        }

        public String getBankName() {
            return DataUtils.isNullString(bankName) ? "" : bankName.trim();
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getPlatformId() {
            return DataUtils.isNullString(platformId) ? "" : platformId.trim();
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public String getPlatformName() {
            return DataUtils.isNullString(platformName) ? "" : platformName.trim();
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getShortName() {
            return DataUtils.isNullString(shortName) ? "" : shortName.trim();
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}
