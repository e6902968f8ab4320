/*
 * Response bean for the wallet account opening status, which keeps a state code, a failure reason
 * and an account progress value in a nested DataBean; getData never returns null.
 */
package com.weltedor.freight_owner_android.purse.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

/**
 * 钱包（廊坊银行）开户状态（tBankPlat/lfOpenState）
 */
public class LfOpenStateDataBean extends HostDataBean {

    private DataBean data;

    public DataBean getData() {
        // A missing data object is replaced by a new DataBean whose ints are 0 and whose
        // failReason is null, so callers read state 0 instead of crashing; the substitute is not
        // stored back.
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 开户状态：1 处理中，2 开户成功，其它为失败（0、3 未开户/被拒）
         */
        private int state;
        /**
         * 失败原因
         */
        private String failReason;
        /**
         * 开户进度：1 已开户
         */
        private int accountProgress;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public int getAccountProgress() {
            return accountProgress;
        }

        public void setAccountProgress(int accountProgress) {
            this.accountProgress = accountProgress;
        }
    }
}
