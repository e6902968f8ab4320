/*
 * Wraps a list of classification entries, each a read-only set of strings: dictionary name, specs
 * id, value, parent name, specs, price and scale; there is no status code.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 货物分类搜索结果
 */
public class FenleiParentEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dicName;
        private String dicSpecsId;
        private String dicValue;
        private String parentName;
        private String specs;
        /**
         * price and scale are strings, so they need parsing before arithmetic, and an empty or
         * non-numeric value makes the parse throw.
         */
        private String price;
        private String scale;

        public String getDicName() {
            return dicName;
        }

        public String getDicSpecsId() {
            return dicSpecsId;
        }

        public String getDicValue() {
            return dicValue;
        }

        public String getParentName() {
            return parentName;
        }

        public String getSpecs() {
            return specs;
        }

        public String getPrice() {
            return price;
        }

        public String getScale() {
            return scale;
        }
    }
}
