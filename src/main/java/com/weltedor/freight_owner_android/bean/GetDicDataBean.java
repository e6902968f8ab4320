/*
 * Wraps a list of dictionary entries, each a value and a name, and guards every read: the list
 * getter never returns null and the entry getters return either "" or a trimmed string.
 */
package com.weltedor.freight_owner_android.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典数据实体类（tDic/getDic，如计量单位 exesunit、货源备注 goodsRemark）
 */
public class GetDicDataBean extends HostDataBean {

    private List<DataBean> data;

    /**
     * 没有数据时返回空列表，不返回 null
     */
    public List<DataBean> getData() {
        // The empty list is new on every call and not stored, so items added to it are lost; call
        // setData to keep a list.
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 字典值
         */
        private String value;
        /**
         * 字典名称
         */
        private String name;

        public String getValue() {
            // Trimming happens on read, so setValue stores the raw text and getValue turns "  kg "
            // into "kg"; a value DataUtils.isNullString flags comes back as "".
            return DataUtils.isNullString(value) ? "" : value.trim();
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            // Same rule as getValue: the name is stored raw and trimmed on each read.
            return DataUtils.isNullString(name) ? "" : name.trim();
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
