/*
 * Holds one driver and car record flat, with no code or message wrapper, and every field is
 * read-only.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 车源(司机和车辆)
 */
public class CheYuanBean {
    /**
     * An int here, while DriverBean keeps driverId as a String, so matching the two needs a
     * conversion.
     */
    private int driverId;
    private String driverName;
    private String driverPhone;
    private String driverPhoto;
    /**
     * A String although it counts trades, so sorting or comparing by it needs parsing first.
     */
    private String driverMakeGood;//交易量
    private String carLength;
    private String carPlateNumber;
    private String carUseType;
    private String picAddress;//图片地址前缀

    public int getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public String getDriverMakeGood() {
        return driverMakeGood;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public String getPicAddress() {
        return picAddress;
    }
}
