/*
 * Holds a parsed place-search response: a status block and a list of points of interest. Each
 * string getter returns empty text when DataUtils.isNullString flags the field, and trimmed text
 * otherwise. getPois returns an empty list instead of null. Each point can turn its lonlat text
 * into a map coordinate and build display text from its region and address fields.
 */
package com.weltedor.location.bean;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.weltedor.location.LocationUtils;
import com.weltedor.tools.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class V2SearchResultDataBean {

    private StatusBean status;
    private List<PoisBean> pois;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public List<PoisBean> getPois() {
        // When the list is null, a new empty list is created on each call and never stored, so
        // anything added to it is lost.
        return pois == null ? new ArrayList<>() : pois;
    }

    public void setPois(List<PoisBean> pois) {
        this.pois = pois;
    }

    public static class StatusBean {

        private int infocode;
        private String cndesc;

        public int getInfocode() {
            return infocode;
        }

        public void setInfocode(int infocode) {
            this.infocode = infocode;
        }

        public String getCndesc() {
            return DataUtils.isNullString(cndesc) ? "" : cndesc.trim();
        }

        public void setCndesc(String cndesc) {
            this.cndesc = cndesc;
        }
    }

    public static class PoisBean {

        private String name;
        private String province;
        private String city;
        private String county;
        private String address;
        private String lonlat;

        public String getName() {
            return DataUtils.isNullString(name) ? "" : name.trim();
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvince() {
            return DataUtils.isNullString(province) ? "" : province.trim();
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return DataUtils.isNullString(city) ? "" : city.trim();
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return DataUtils.isNullString(county) ? "" : county.trim();
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return DataUtils.isNullString(address) ? "" : address.trim();
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLonlat() {
            return DataUtils.isNullString(lonlat) ? "" : lonlat.trim();
        }

        public void setLonlat(String lonlat) {
            this.lonlat = lonlat;
        }

        public LatLng getPoint(Context context) {
            // For "120.5,30.2", coordinate[1]=30.2 is passed first and coordinate[0]=120.5 second.
            String lonlat = getLonlat();
            if (!DataUtils.isNullString(lonlat) && lonlat.contains(",")) {
                String[] coordinate = lonlat.split(",");
                // A non-numeric part is caught and yields null. So does a missing second part:
                // "120.5," splits to one element, and coordinate[1] then throws, which is caught
                // too.
                try {
                    return LocationUtils.getLatLngFromGps(context, Double.parseDouble(coordinate[1]), Double.parseDouble(coordinate[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * 省、市、区信息
         */
        public String getCityInfo() {
            // Joins the parts with no separator, so empty parts vanish: province "A", city "" and
            // county "C" give "AC".
            return getProvince() + getCity() + getCounty();
        }

        /**
         * 得到处理过后的地址信息串，一般用于选择目的地地址等界面
         */
        public String getProcessAddressInfo() {
            String addressInfo = getCityInfo();
            // If the trimmed address exactly repeats the region text, e.g. region "AB" and address
            // "AB", the name is returned. Otherwise the address is returned, even when it is
            // empty.
            if (addressInfo.equals(getAddress())) {
                //重复了，则返回名称字段
                return getName();
            } else {
                //不重复则返回详细地址
                return getAddress();
            }
        }
    }
}
