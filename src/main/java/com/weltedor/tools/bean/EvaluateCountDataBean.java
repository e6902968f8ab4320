/*
 * Holds the evaluation counts returned by the server. The wrapper holds one nested DataBean, with
 * the three counts as longs and the good-rating rate kept as text.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

/**
 * 评价统计：好评、中评、差评数量及好评率
 */
public class EvaluateCountDataBean extends HostDataBean {

    /**
     * Unlike the list beans here, this has no empty default, so getData returns null when the
     * response had no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Counts left out of the response stay at the long default of 0, and a missing hpl stays null.
     */
    public static class DataBean {
        /**
         * 好评数
         */
        private long hp;
        /**
         * 中评数
         */
        private long zp;
        /**
         * 差评数
         */
        private long cp;
        /**
         * 好评率（不带%）
         */
        private String hpl;

        public long getHp() {
            return hp;
        }

        public void setHp(long hp) {
            this.hp = hp;
        }

        public long getZp() {
            return zp;
        }

        public void setZp(long zp) {
            this.zp = zp;
        }

        public long getCp() {
            return cp;
        }

        public void setCp(long cp) {
            this.cp = cp;
        }

        public String getHpl() {
            return hpl;
        }

        public void setHpl(String hpl) {
            this.hpl = hpl;
        }
    }
}
