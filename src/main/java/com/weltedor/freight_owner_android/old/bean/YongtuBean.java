/*
 * Wraps a single tag entry type whose check flag is flipped through setIsCheck to mark a tag
 * selected or not.
 */
package com.weltedor.freight_owner_android.old.bean;

/**
 * 标签数据（用途/评价标签）
 */
@Deprecated
public class YongtuBean {

    public static class SDicListBean {
        /**
         * 标签名称
         */
        private String name;
        /**
         * 是否选中：1-选中，0-未选中
         */
        private int isCheck;

        public SDicListBean() {
        }

        /**
         * isCheck stays 0, so a tag built from a name alone starts unselected.
         */
        public SDicListBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }
    }
}
