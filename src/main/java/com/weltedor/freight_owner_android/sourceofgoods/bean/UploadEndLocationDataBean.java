/*
 * Holds one unloading address as plain strings with a getter and setter per field and no
 * validation or conversion; every field stays null until it is set.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

/**
 * 上传的卸货地址数据（转成 JSON 数组提交，字段名即接口参数名）
 */
public class UploadEndLocationDataBean {

    /**
     * 卸货地-省
     */
    private String toProvince;
    /**
     * 卸货地-市
     */
    private String toCity;
    /**
     * 卸货地-区
     */
    private String toArea;
    /**
     * 卸货地-行政区码
     */
    private String toCode;
    /**
     * 卸货地-详细地址
     */
    private String toAddress;
    /**
     * 卸货地-纬度
     */
    private String toLatitude;
    /**
     * 卸货地-经度
     */
    private String toLongitude;
    /**
     * 卸货地-备注
     */
    private String remark;

    public String getToProvince() {
        return toProvince;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToArea() {
        return toArea;
    }

    public void setToArea(String toArea) {
        this.toArea = toArea;
    }

    public String getToCode() {
        return toCode;
    }

    public void setToCode(String toCode) {
        // The region code is kept as text, so leading zeros and any other formatting stay exactly
        // as given.
        this.toCode = toCode;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        // Latitude and longitude are strings, so the exact text set here is what gets submitted;
        // no number or range check is made.
        this.toLatitude = toLatitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
