/*
 * Wraps a list of platform entries for a picker; each entry holds an int id and a name, can be
 * built locally through the two-argument constructor, and shows its name both to the picker and
 * through toString.
 */
package com.weltedor.freight_owner_android.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点公司（平台）列表
 */
public class GetPlatformDataBean extends HostDataBean {

    private List<DataBean> data;

    /**
     * A null list gives a new empty list that is kept, so the caller may add to it.
     */
    public List<DataBean> getData() {
        if (data == null) {
            // Because the new list is stored, two calls return the same object, unlike
            // GetDicDataBean.getData, which hands out a fresh list each time.
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements IPickerViewData {
        /**
         * 网点Id
         */
        private int platformId;
        /**
         * 网点名称
         */
        private String platformName;

        /**
         * Leaves platformId at 0 and platformName null until the setters run.
         */
        public DataBean() {
        }

        public DataBean(int platformId, String platformName) {
            this.platformId = platformId;
            this.platformName = platformName;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        /**
         * The picker shows the platform name.
         */
        @Override
        public String getPickerViewText() {
            return platformName;
        }

        @Override
        public String toString() {
            // Returns the name so any code that calls toString shows it; with a null name this
            // returns null, and string concatenation prints "null".
            return platformName;
        }
    }
}
