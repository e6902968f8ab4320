/*
 * Response to changing an unloaded amount: HostDataBean plus a data object with load and unload
 * amounts as doubles. getData returns a new DataBean with both amounts at 0.0 when data is null.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

/**
 * 修改卸货数量 返回 实体类
 */
public class SubWaybillModifyUnloadAmountDataBean extends HostDataBean {

    private DataBean data;

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double loadAmount;
        private double unloadAmount;

        public double getLoadAmount() {
            return loadAmount;
        }

        /**
         * Takes an int that is widened into the double field, so any value set here is a whole
         * number; setUnloadAmount behaves the same way.
         */
        public void setLoadAmount(int loadAmount) {
            this.loadAmount = loadAmount;
        }

        public double getUnloadAmount() {
            return unloadAmount;
        }

        public void setUnloadAmount(int unloadAmount) {
            this.unloadAmount = unloadAmount;
        }

    }
}
