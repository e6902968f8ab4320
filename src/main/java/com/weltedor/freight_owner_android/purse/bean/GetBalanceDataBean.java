/*
 * Holds the parsed balance response: a total amount and a list of per-platform accounts, each with
 * an amount, a progress value, an account number and platform details. Getters replace missing
 * data with defaults, so adapters and screens can read fields without null checks. The object and
 * list getters hand back fresh empty instances instead of storing them.
 */
package com.weltedor.freight_owner_android.purse.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class GetBalanceDataBean extends HostDataBean {

    private DataBean data;

    public DataBean getData() {
        // A missing data object yields a new empty DataBean on every call, and it is not stored,
        // so edits made to it are lost; call setData to keep one.
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String totalAmount;
        private List<ListBean> list;

        public String getTotalAmount() {
            // When DataUtils.isNullString flags the raw value, "0.00" is returned; otherwise the
            // trimmed text is returned, e.g. " 12.50 " becomes "12.50".
            return DataUtils.isNullString(totalAmount) ?"0.00" : totalAmount.trim();
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public List<ListBean> getList() {
            // As with getData, a missing list gives a fresh empty list that is not stored, so
            // adding items to it does not change this bean.
            return list == null ? new ArrayList<>() : list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int accountType;
            private String accAmount;
            private String accountProgress;
            private String accountNo;
            private String platformId;
            private String platformName;

            public String getAccAmount() {
                return DataUtils.isNullString(accAmount) ? "0.00" : accAmount.trim();
            }

            public void setAccAmount(String accAmount) {
                this.accAmount = accAmount;
            }

            public String getAccountProgress() {
                // Progress comes back as a string that defaults to "0", so callers that need a
                // number must parse it themselves.
                return DataUtils.isNullString(accountProgress) ? "0" : accountProgress.trim();
            }

            public void setAccountProgress(String accountProgress) {
                this.accountProgress = accountProgress;
            }

            public String getAccountNo() {
                return DataUtils.isNullString(accountNo) ? "" : accountNo.trim();
            }

            public void setAccountNo(String accountNo) {
                this.accountNo = accountNo;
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

            public int getAccountType() {
                return accountType;
            }

            public void setAccountType(int accountType) {
                this.accountType = accountType;
            }
        }
    }
}
