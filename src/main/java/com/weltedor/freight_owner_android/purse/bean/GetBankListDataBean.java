/*
 * Response bean for the bank list, where each item holds only a bank name.
 */
package com.weltedor.freight_owner_android.purse.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户行列表（tBankPlat/getBankList）
 */
public class GetBankListDataBean extends HostDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // A missing list yields a fresh empty ArrayList on each call, so items added to that list
        // are not kept in this bean.
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean {
        /**
         * 开户行名称
         */
        private String bankName;

        public String getBankName() {
            return bankName;
        }
    }
}
