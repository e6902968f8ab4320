/*
 * Response bean for the in-transit vehicle map: data holds realOrder, a list of vehicles each with
 * an online state, latitude, longitude and plate number. The string getters never return null: a
 * value DataUtils.isNullString rejects becomes an empty string and anything else is trimmed, so
 * callers can compare or display them directly.
 */
package com.weltedor.freight_owner_android.other.databean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.List;

/**
 * 在途监测：公司在途运单车辆的最后位置
 * （各省分布 FB 由 CarsInMapActivity 从原始返回中另行解析）
 */
public class CarsInMapDataBean extends HostDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RealOrderBean> realOrder;

        public List<RealOrderBean> getRealOrder() {
            return realOrder;
        }

        public void setRealOrder(List<RealOrderBean> realOrder) {
            this.realOrder = realOrder;
        }
    }

    public static class RealOrderBean {
        /**
         * 在线 / 离线
         */
        private String offlineState;
        /**
         * Primitive doubles default to 0.0 when never set, unlike the string fields.
         */
        private double lat;
        private double lon;
        private String carPlateNum;

        public String getOfflineState() {
            return DataUtils.isNullString(offlineState) ? "" : offlineState.trim();
        }

        public void setOfflineState(String offlineState) {
            this.offlineState = offlineState;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getCarPlateNum() {
            // A stored " A12345 " is returned as "A12345".
            return DataUtils.isNullString(carPlateNum) ? "" : carPlateNum.trim();
        }

        public void setCarPlateNum(String carPlateNum) {
            this.carPlateNum = carPlateNum;
        }
    }
}
