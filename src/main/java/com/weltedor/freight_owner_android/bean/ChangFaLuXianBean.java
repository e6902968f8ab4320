/*
 * Holds one route between an origin and a destination. For each end it keeps a code, address text,
 * province, city, area and longitude and latitude. Only the fromCode and toCode getters replace
 * null with "". Every other string getter may return null, and coordinates that were never set
 * read as 0.0.
 */
package com.weltedor.freight_owner_android.bean;

public class ChangFaLuXianBean {

    /**
     * fromCode and toCode are read through getters that return "" for null, so they can be
     * compared or concatenated without a null check.
     */
    private String fromCode;

    private String toCode;

    /**
     * Field and accessor names here are spelled exactly as written. The destination one differs
     * from the shipper agreement bean's shipperGoodsToAddress, so copying between the two beans
     * means pairing those fields by hand.
     */
    private String shipperGoodsFormAdderss;
    private String shipperGoodsToAdderss;

    //路线到达地省
    private String shipperLineToProvince;

    //路线始发地省
    private String shipperLineFormProvince;

    //路线始发地经度
    private double shipperLineFormLongitude;

    //路线始发地纬度
    private double shipperLineFormLatitude;

    //路线始发地市
    private String shipperLineFormCity;

    //路线到达地经度
    private double shipperLineToLongitude;

    /**
     * Although it sits among the destination fields, this is the origin area, matching
     * shipperLineFormProvince and shipperLineFormCity.
     */
    private String shipperLineFormArea;

    //路线目的地纬度
    private double shipperLineToLatitude;

    //路线目的地市
    private String shipperLineToCity;


    //路线到达地区
    private String shipperLineToArea;



    /**
     * With fromCode null this returns "", so an unset code and an empty code look the same to
     * callers.
     */
    public String getFromCode() {
        return fromCode==null?"":fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getToCode() {
        return toCode==null?"":toCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public String getShipperGoodsFormAdderss() {
        return shipperGoodsFormAdderss;
    }

    public void setShipperGoodsFormAdderss(String shipperGoodsFormAdderss) {
        this.shipperGoodsFormAdderss = shipperGoodsFormAdderss;
    }

    public String getShipperGoodsToAdderss() {
        return shipperGoodsToAdderss;
    }

    public void setShipperGoodsToAdderss(String shipperGoodsToAdderss) {
        this.shipperGoodsToAdderss = shipperGoodsToAdderss;
    }


    /**
     * The province, city and area getters for both ends return stored values unchanged and can be
     * null.
     */
    public String getShipperLineToProvince() {
        return shipperLineToProvince;
    }

    public void setShipperLineToProvince(String shipperLineToProvince) {
        this.shipperLineToProvince = shipperLineToProvince;
    }

    public String getShipperLineFormProvince() {
        return shipperLineFormProvince;
    }

    public void setShipperLineFormProvince(String shipperLineFormProvince) {
        this.shipperLineFormProvince = shipperLineFormProvince;
    }

    /**
     * Coordinates are primitive doubles, so an unset point reads as longitude 0.0 and latitude 0.0
     * and cannot be told apart from a real location at those values.
     */
    public double getShipperLineFormLongitude() {
        return shipperLineFormLongitude;
    }

    public void setShipperLineFormLongitude(double shipperLineFormLongitude) {
        this.shipperLineFormLongitude = shipperLineFormLongitude;
    }

    public double getShipperLineFormLatitude() {
        return shipperLineFormLatitude;
    }

    public void setShipperLineFormLatitude(double shipperLineFormLatitude) {
        this.shipperLineFormLatitude = shipperLineFormLatitude;
    }

    public String getShipperLineFormCity() {
        return shipperLineFormCity;
    }

    public void setShipperLineFormCity(String shipperLineFormCity) {
        this.shipperLineFormCity = shipperLineFormCity;
    }

    public double getShipperLineToLongitude() {
        return shipperLineToLongitude;
    }

    public void setShipperLineToLongitude(double shipperLineToLongitude) {
        this.shipperLineToLongitude = shipperLineToLongitude;
    }

    public String getShipperLineFormArea() {
        return shipperLineFormArea;
    }

    public void setShipperLineFormArea(String shipperLineFormArea) {
        this.shipperLineFormArea = shipperLineFormArea;
    }

    public double getShipperLineToLatitude() {
        return shipperLineToLatitude;
    }

    public void setShipperLineToLatitude(double shipperLineToLatitude) {
        this.shipperLineToLatitude = shipperLineToLatitude;
    }

    public String getShipperLineToCity() {
        return shipperLineToCity;
    }

    public void setShipperLineToCity(String shipperLineToCity) {
        this.shipperLineToCity = shipperLineToCity;
    }

    public String getShipperLineToArea() {
        return shipperLineToArea;
    }

    public void setShipperLineToArea(String shipperLineToArea) {
        this.shipperLineToArea = shipperLineToArea;
    }







}
