/*
 * Options payload: car lengths and car types as plain string lists, an agent flag, and platforms,
 * each carrying an id, a name, a gas-pay flag, a local selection flag and its oil/service rate
 * pairs.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 车长、车型和网点(平台)
 */
public class TypeEntity {
    /**
     * Lists are null when missing from the input, so check before iterating.
     */
    private List<String> carLengthList;
    private List<String> carTypeList;
    private int isAgent;//1为经纪人
    private List<PlatformListBean> platformList;

    public List<String> getCarLengthList() {
        return carLengthList;
    }

    public List<String> getCarTypeList() {
        return carTypeList;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public List<PlatformListBean> getPlatformList() {
        return platformList;
    }

    public static class PlatformListBean {
        private int id;
        private String name;
        private int gasPayState;//0否 1是
        private boolean select;//本地选中状态
        private List<OilServiceRateListBean> oilServiceRateList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getGasPayState() {
            return gasPayState;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * select is the only state written after parsing; it starts false, so each fresh parse
         * drops an earlier choice.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<OilServiceRateListBean> getOilServiceRateList() {
            return oilServiceRateList;
        }

        public static class OilServiceRateListBean {
            /**
             * Rates stay as text; parse them, for example new BigDecimal("0.05"), before doing
             * arithmetic, and expect a NumberFormatException on blank input.
             */
            private String oilRate;
            private String serviceRate;

            public String getOilRate() {
                return oilRate;
            }

            public String getServiceRate() {
                return serviceRate;
            }
        }
    }
}
