/*
 * Response carrying a flat list of nodes, each with its own id and a pid that points at its
 * parent, from which a tree can be rebuilt. The string getters trim stored values and put
 * fallbacks in place wherever DataUtils.isNullString flags the raw value. getInfo then joins the
 * price and scale into one display label.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class DicByNameTreesDataBean extends HostDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One node; childrenNum gives how many nodes sit below it.
     */
    public static class DataBean {

        private String id;
        private String code;
        private String name;
        private String price;
        private String scale;
        private int childrenNum;
        private String pid;
        private String parentName;

        public String getId() {
            return DataUtils.isNullString(id) ? "" : id.trim();
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return DataUtils.isNullString(code) ? "" : code.trim();
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            // A node without a name shows the placeholder text instead of an empty label.
            return DataUtils.isNullString(name) ? "未命名货物" : name.trim();
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return DataUtils.isNullString(price) ? "" : price.trim();
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getScale() {
            return DataUtils.isNullString(scale) ? "" : scale.trim();
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public int getChildrenNum() {
            return childrenNum;
        }

        public void setChildrenNum(int childrenNum) {
            this.childrenNum = childrenNum;
        }

        public String getPid() {
            // A missing pid reads as "ROOT", so such nodes are treated as top level.
            return DataUtils.isNullString(pid) ? "ROOT" : pid.trim();
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getParentName() {
            // Falls back to the node's own name, so a top-level node names itself as its parent.
            return DataUtils.isNullString(parentName) ? getName() : parentName.trim();
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        /**
         * Builds the label from the trimmed getters, e.g. price "12" and scale "0.8" give
         * "吨公里12，比重0.8", price alone gives "吨公里12", and neither gives "".
         */
        public String getInfo() {
            StringBuilder stringBuilder = new StringBuilder();
            if (!DataUtils.isNullString(getPrice())) {
                stringBuilder.append("吨公里").append(getPrice());
            }
            if (!DataUtils.isNullString(getScale())) {
                // The separator is added only when the price part was already written.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("，");
                }
                stringBuilder.append("比重").append(getScale());
            }
            return stringBuilder.toString();
        }
    }
}
