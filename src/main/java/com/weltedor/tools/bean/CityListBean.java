/*
 * Response bean for a three-level region tree used by a picker: each province holds its cities and
 * each city holds its regions. Every level has a string code id and a name, and an unset list or
 * field is null.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.List;

/**
 * 省市区三级(选择器用)
 */
public class CityListBean extends HostDataBean {
    /**
     * Top-level list of provinces; null until it is set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One province: code id, name and its child cities.
     */
    public static class DataBean {
        private String provinceCodeId;
        private String provinceName;
        /**
         * Child cities of this province, and null when none were set.
         */
        private List<CitysBean> citys;

        public String getProvinceCodeId() {
            return provinceCodeId;
        }

        public void setProvinceCodeId(String provinceCodeId) {
            this.provinceCodeId = provinceCodeId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        public void setCitys(List<CitysBean> citys) {
            this.citys = citys;
        }

        /**
         * One city, nested under its province, with code id, name and child regions.
         */
        public static class CitysBean {
            private String cityCodeId;
            private String cityName;
            /**
             * Regions of this city, and null when none were set.
             */
            private List<RegionsBean> regions;

            public String getCityCodeId() {
                return cityCodeId;
            }

            public void setCityCodeId(String cityCodeId) {
                this.cityCodeId = cityCodeId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public List<RegionsBean> getRegions() {
                return regions;
            }

            public void setRegions(List<RegionsBean> regions) {
                this.regions = regions;
            }

            /**
             * Leaf level of the tree, holding only a code id and a name.
             */
            public static class RegionsBean {
                private String regionCodeId;
                private String regionName;

                public String getRegionCodeId() {
                    return regionCodeId;
                }

                public void setRegionCodeId(String regionCodeId) {
                    this.regionCodeId = regionCodeId;
                }

                public String getRegionName() {
                    return regionName;
                }

                public void setRegionName(String regionName) {
                    this.regionName = regionName;
                }
            }
        }
    }
}
