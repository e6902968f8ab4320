/*
 * Wraps only a list of dictionary entries, each a single name string, with no status code or
 * message.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 货物单位字典
 */
public class DanweiEntity {
    private List<TDicListBean> tDicList;

    /**
     * Returns the field as is, null when unset.
     */
    public List<TDicListBean> getTDicList() {
        return tDicList;
    }

    public static class TDicListBean {
        private String dicName;

        public String getDicName() {
            return dicName;
        }
    }
}
