/*
 * Holds the parsed administrative-region search response: an integer status, a message, and a list
 * of districts, each with a name, a gb value and a center coordinate. Getters never return null.
 * They substitute empty strings, new empty objects or a new empty list, and none of these are
 * stored back into the fields.
 */
package com.weltedor.freight_owner_android.location.bean;

import com.weltedor.tools.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class XzghSearchDataBean {

    private DataBean data;
    /**
     * An unset status is 0, which XzqhSearchApi treats as a failure because it accepts only 200.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return DataUtils.isNullString(message) ? "" : message.trim();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DistrictBean> district;

        public List<DistrictBean> getDistrict() {
            return district == null ? new ArrayList<>() : district;
        }

        public void setDistrict(List<DistrictBean> district) {
            this.district = district;
        }

        /**
         * Returns only the first district. An empty or missing list gives a blank DistrictBean
         * whose name is empty and whose center is 0.0, 0.0.
         */
        public DistrictBean getDistrictItem() {
            List<DistrictBean> list = getDistrict();
            return list.size() > 0 ? list.get(0) : new DistrictBean();
        }

        public static class DistrictBean {
            private String gb;
            private String name;
            private CenterBean center;

            public String getGb() {
                return DataUtils.isNullString(gb) ? "" : gb.trim();
            }

            public void setGb(String gb) {
                this.gb = gb;
            }

            public String getName() {
                return DataUtils.isNullString(name) ? "" : name.trim();
            }

            public void setName(String name) {
                this.name = name;
            }

            public CenterBean getCenter() {
                // Returns a new CenterBean on each call when the field is absent, so its lat and
                // lng read 0.0.
                return center == null ? new CenterBean() : center;
            }

            public void setCenter(CenterBean center) {
                this.center = center;
            }

            public static class CenterBean {
                private double lat;
                private double lng;

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }
            }
        }
    }
}
