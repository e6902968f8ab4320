/*
 * A three-level tree of province, city and region. Each level carries an integer code id and a
 * name, exposed through plain getters and setters so that a parser or caller can fill it. Each
 * level holds its children in a list.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 省(含市、区)，用于选择城市
 */
public class AddressBean {
    private int provinceCodeId;
    private String provinceName;
    /**
     * Null when the source has no cities for this province, so callers must check before
     * iterating.
     */
    private List<CitysBean> citys;

    public int getProvinceCodeId() {
        return provinceCodeId;
    }

    public void setProvinceCodeId(int provinceCodeId) {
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
     * The second level, nested inside one province. It has the same shape of integer code id, name
     * and child list.
     */
    public static class CitysBean {
        private int cityCodeId;
        private String cityName;
        /**
         * Null when no regions were supplied for this city.
         */
        private List<RegionsBean> regions;

        public int getCityCodeId() {
            return cityCodeId;
        }

        public void setCityCodeId(int cityCodeId) {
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
         * The leaf level, with no children: only a code id and a name.
         */
        public static class RegionsBean {
            private int regionCodeId;
            private String regionName;

            public int getRegionCodeId() {
                return regionCodeId;
            }

            public void setRegionCodeId(int regionCodeId) {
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
