/*
 * Holds the parsed reverse-geocoding payload: a status, a region code, and a result with a
 * coordinate and address parts. Every getter is null-safe, so callers such as DecodeAddressApi can
 * chain calls like getResult().getAddressComponent().getCity() without checks. Object getters
 * substitute a fresh empty instance, and string getters return a trimmed value or an empty string.
 */
package com.weltedor.freight_owner_android.location.bean;

import com.weltedor.tools.util.DataUtils;

public class DecodeAddressDataBean {

    private String status;
    private ResultBean result;
    private String regionCode;

    public ResultBean getResult() {
        // The substitute ResultBean is new on each call and is not stored in the field. Setters
        // called on it are lost, and two calls return different objects.
        return result == null ? new ResultBean() : result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getRegionCode() {
        return DataUtils.isNullString(regionCode) ? "" : regionCode.trim();
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getStatus() {
        // A missing status reads as "404" rather than as empty, so DecodeAddressApi treats it as a
        // failure, since only "0" counts as success.
        return DataUtils.isNullString(status) ? "404" : status.trim();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultBean {
        private LocationBean location;
        private AddressComponentBean addressComponent;

        public LocationBean getLocation() {
            return location == null ? new LocationBean() : location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public AddressComponentBean getAddressComponent() {
            return addressComponent == null ? new AddressComponentBean() : addressComponent;
        }

        public void setAddressComponent(AddressComponentBean addressComponent) {
            this.addressComponent = addressComponent;
        }

        public static class LocationBean {
            /**
             * Coordinates are primitive doubles, so an unset coordinate, including one on the
             * substitute LocationBean, reads 0.0.
             */
            private double lon;
            private double lat;

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }
        }

        public static class AddressComponentBean {
            private String poi;
            private String province;
            private String city;
            private String county;
            private String address;

            /**
             * Each address part follows the same rule: trimmed text, or an empty string when
             * absent.
             */
            public String getPoi() {
                return DataUtils.isNullString(poi) ? "" : poi.trim();
            }

            public void setPoi(String poi) {
                this.poi = poi;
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
        }
    }
}
