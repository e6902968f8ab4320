/*
 * Holds seven string criteria: vehicle use type, length and type, plus start and end city and
 * area. Each field has a plain getter and setter with no defaults, so any unset value stays null.
 * toString lists every field for logging.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * Class:书车列表bean
 */
public class ShuCheBean {
    /**
     * Kept as a string even though the listed codes are numbers, so compare it with equals against
     * "1" to "4" rather than as an int.
     */
    private String carUseType;//司机闲置车辆类型；1:冷藏车 2:危险品车辆 3:中型货车 4：封闭车辆
    private String carLength;//车长
    private String carType;//车型
    private String startCity;//订单发货城市
    private String startContry;//订单发货地区
    private String endCity;//订单到达城市
    private String endContry;//订单到达地区

    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartContry() {
        return startContry;
    }

    public void setStartContry(String startContry) {
        this.startContry = startContry;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndContry() {
        return endContry;
    }

    public void setEndContry(String endContry) {
        this.endContry = endContry;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' and an empty one as
     * '', which keeps the two apart in log output.
     */
    @Override
    public String toString() {
        return "ShuCheBean{" +
                "carUseType='" + carUseType + '\'' +
                ", carLength='" + carLength + '\'' +
                ", carType='" + carType + '\'' +
                ", startCity='" + startCity + '\'' +
                ", startContry='" + startContry + '\'' +
                ", endCity='" + endCity + '\'' +
                ", endContry='" + endContry + '\'' +
                '}';
    }
}
