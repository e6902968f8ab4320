/*
 * Track response: string code and message, order create and arrive times as longs, and an ordered
 * list of points, each with latitude, longitude, place text and time text.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 运单轨迹(orderRealtimeLocation/getlist)
 */
public class TransportBean {
    /**
     * Here code is a String, unlike the int code of the other responses, so compare it with
     * equals.
     */
    private String code;
    private String message;
    /**
     * A missing time reads as 0, because the field is a primitive long.
     */
    private long orderCreateTime;
    private long orderArriveTime;//送达时间
    private List<lineList> lineList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public long getOrderArriveTime() {
        return orderArriveTime;
    }

    public List<lineList> getLineList() {
        return lineList;
    }

    /**
     * Place text and time text have setters, so they can be replaced after parsing; coordinates
     * are read-only.
     */
    public static class lineList {
        /**
         * Coordinates are doubles and read as 0.0 when absent.
         */
        private double orderLat;
        private double orderLng;
        private String orderLocation;
        private String orderLocationTime;

        public double getOrderLat() {
            return orderLat;
        }

        public double getOrderLng() {
            return orderLng;
        }

        public String getOrderLocation() {
            return orderLocation;
        }

        public void setOrderLocation(String orderLocation) {
            this.orderLocation = orderLocation;
        }

        public String getOrderLocationTime() {
            return orderLocationTime;
        }

        public void setOrderLocationTime(String orderLocationTime) {
            this.orderLocationTime = orderLocationTime;
        }
    }
}
