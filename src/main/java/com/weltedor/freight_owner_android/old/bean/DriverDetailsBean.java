/*
 * Holds a two-level record as plain mutable fields with getters and setters and no logic: an int
 * code, a double carLoad, an int partnershipNum, eight String fields, and a list of nested
 * DriverLinesBean entries with six String fields each. Nothing validates, copies or defaults
 * values beyond Java's field defaults.
 */
package com.weltedor.freight_owner_android.old.bean;

import java.util.List;

public class DriverDetailsBean {

    /**
     * Defaults to 0 when never set; nothing here interprets the value.
     */
    private int code;
    /**
     * Stored as a double, while carLength is kept as a String, so any arithmetic on length needs
     * the caller to parse it and handle null.
     */
    private double carLoad;
    private String carPlateNumber;
    private String serverAddress;
    private String carType;
    private String driverPhoto;
    private String carLength;
    /**
     * driverTime is text, not a number, so ordering or date maths needs parsing by the caller.
     */
    private String driverTime;
    private String driverName;
    private String driverPhone;
    private int partnershipNum;
    /**
     * Null until set, not an empty list; getDriverLines returns this same reference, so changes
     * made through it alter the bean.
     */
    private List<DriverLinesBean> driverLines;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public double getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(double carLoad) {
        this.carLoad = carLoad;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getDriverTime() {
        return driverTime;
    }

    public void setDriverTime(String driverTime) {
        this.driverTime = driverTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public int getPartnershipNum() {
        return partnershipNum;
    }

    public void setPartnershipNum(int partnershipNum) {
        this.partnershipNum = partnershipNum;
    }

    public List<DriverLinesBean> getDriverLines() {
        return driverLines;
    }

    public void setDriverLines(List<DriverLinesBean> driverLines) {
        this.driverLines = driverLines;
    }

    /**
     * Static nested class, so entries can be created without an outer instance; all six fields
     * start null.
     */
    public static class DriverLinesBean {

        private String startCity;
        /**
         * Field and accessor names keep the spelling endContry and startContry, so anything
         * matching properties by name must use that exact spelling.
         */
        private String endContry;
        private String startContry;
        private String startProvince;
        private String endProvince;
        private String endCity;

        public String getStartCity() {
            return startCity;
        }

        public void setStartCity(String startCity) {
            this.startCity = startCity;
        }

        public String getEndContry() {
            return endContry;
        }

        public void setEndContry(String endContry) {
            this.endContry = endContry;
        }

        public String getStartContry() {
            return startContry;
        }

        public void setStartContry(String startContry) {
            this.startContry = startContry;
        }

        public String getStartProvince() {
            return startProvince;
        }

        public void setStartProvince(String startProvince) {
            this.startProvince = startProvince;
        }

        public String getEndProvince() {
            return endProvince;
        }

        public void setEndProvince(String endProvince) {
            this.endProvince = endProvince;
        }

        public String getEndCity() {
            return endCity;
        }

        public void setEndCity(String endCity) {
            this.endCity = endCity;
        }
    }
}
