/*
 * Holds a list of GPS track points in the HostDataBean envelope. Each DataBean keeps its raw
 * values as strings. Most getters trim them and fall back to "0", while gtm and hgt are returned
 * untouched and may be null. getNowTime turns the gtm stamp into display text, and getNowLocation
 * turns lat and lon into a map LatLng. Both read through the getters, so the defaults apply to
 * them.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.amap.api.maps.model.LatLng;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class GetOrderGpsDataBean extends HostDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // A null list comes back as a new empty ArrayList, so callers can iterate without a null
        // check.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String gtm;
        private String lon;
        private String lat;
        private String hgt;
        private String mlg;
        private String agl;
        private String spd;

        public String getGtm() {
            return gtm;
        }

        public void setGtm(String gtm) {
            this.gtm = gtm;
        }

        public String getHgt() {
            return hgt;
        }

        public void setHgt(String hgt) {
            this.hgt = hgt;
        }

        public String getSpd() {
            return DataUtils.isNullString(spd) ? "0" : spd.trim();
        }

        public void setSpd(String spd) {
            this.spd = spd;
        }

        public String getAgl() {
            return DataUtils.isNullString(agl) ? "0" : agl.trim();
        }

        public void setAgl(String agl) {
            this.agl = agl;
        }

        public String getMlg() {
            return DataUtils.isNullString(mlg) ? "0" : mlg.trim();
        }

        public void setMlg(String mlg) {
            this.mlg = mlg;
        }

        public String getLon() {
            return DataUtils.isNullString(lon) ? "0" : lon.trim();
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return DataUtils.isNullString(lat) ? "0" : lat.trim();
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        /**
         * Formats gtm ("yyyyMMdd/HHmmss") as "yyyy-MM-dd HH:mm:ss"; empty if it doesn't match.
         */
        public String getNowTime() {

            String gtm = getGtm();
            if (DataUtils.isNullString(gtm)) {
                return "";
            }

            // A stamp with no slash cannot be split into a date half and a time half, so it is
            // rejected before split runs.
            if (!gtm.contains("/")) {
                return "";
            }

            // String.split drops trailing empty parts, so "12345678/" yields one part and falls
            // through to the empty result. A stamp with two or more slashes also fails the
            // length-2 check.
            String[] split = gtm.split("/");
            if (split.length == 2) {
                String data = split[0];
                String time = split[1];

                // The exact lengths keep the substring calls in range. For example,
                // "12345678/123456" becomes "1234-56-78 12:34:56". The characters themselves are
                // not checked, so any 8 and 6 characters pass.
                if (data.length() == 8 && time.length() == 6) {
                    String year = data.substring(0, 4);
                    String month = data.substring(4, 6);
                    String day = data.substring(6, 8);

                    String hour = time.substring(0, 2);
                    String minute = time.substring(2, 4);
                    String sencond = time.substring(4, 6);

                    return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + sencond;

                }
            }

            return "";
        }

        public LatLng getNowLocation() {

            // A coordinate equal to "0" means no position, and null is returned; a missing or
            // flagged value also reads as "0" through its getter. Callers must null-check the
            // result.
            if ("0".equals(getLat()) || "0".equals(getLon())) {
                return null;
            }

            // coordinates arrive in units of 1/600000 degree
            double latitude = Double.parseDouble(getLat()) / 600000;
            // A non-numeric string makes Double.parseDouble throw NumberFormatException, which is
            // not caught here. As an example, a longitude of "72000000" gives 120.0.
            double longitude = Double.parseDouble(getLon()) / 600000;

            return new LatLng(latitude, longitude);

        }

    }
}
