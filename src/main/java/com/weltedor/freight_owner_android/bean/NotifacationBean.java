/*
 * Holds a service message: its id and type, an order id, a driver name, and an origin and
 * destination each given as province, city and area. Every field is a String with a plain getter
 * and setter that store or return the value unchanged. Java lets fields be declared anywhere in a
 * class, so the accessors placed above the location fields near the bottom still compile and refer
 * to them.
 */
package com.weltedor.freight_owner_android.bean;

public class NotifacationBean {

    /**
     * The type is kept as text, so any branching on the message kind must compare strings with
     * equals, not ==.
     */
    private String serviceMessageType;
    private String orderId;
    private String driverName;//司机名字
    private String serviceMessageId;//消息id

    public String getServiceMessageId() {
        return serviceMessageId;
    }

    public void setServiceMessageId(String serviceMessageId) {
        this.serviceMessageId = serviceMessageId;
    }

    public String getShipperGoodsToArea() {
        return shipperGoodsToArea;
    }

    public void setShipperGoodsToArea(String shipperGoodsToArea) {
        this.shipperGoodsToArea = shipperGoodsToArea;
    }

    public String getShipperGoodsFormCity() {
        return shipperGoodsFormCity;
    }

    public void setShipperGoodsFormCity(String shipperGoodsFormCity) {
        this.shipperGoodsFormCity = shipperGoodsFormCity;
    }

    public String getShipperGoodsToCity() {
        return shipperGoodsToCity;
    }

    public void setShipperGoodsToCity(String shipperGoodsToCity) {
        this.shipperGoodsToCity = shipperGoodsToCity;
    }

    public String getShipperGoodsFormArea() {
        return shipperGoodsFormArea;
    }

    public void setShipperGoodsFormArea(String shipperGoodsFormArea) {
        this.shipperGoodsFormArea = shipperGoodsFormArea;
    }

    /**
     * Each end of the route is split into province, city and area fields, so a full origin is
     * shipperGoodsFormProvince plus shipperGoodsFormCity plus shipperGoodsFormArea.
     */
    private String shipperGoodsToProvince;
    private String shipperGoodsFormProvince;
    private String shipperGoodsFormCity;
    private String shipperGoodsFormArea;
    private String shipperGoodsToCity;
    private String shipperGoodsToArea;


    public String getServiceMessageType() {
        return serviceMessageType;
    }

    public void setServiceMessageType(String serviceMessageType) {
        this.serviceMessageType = serviceMessageType;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShipperGoodsFormProvince() {
        return shipperGoodsFormProvince;
    }

    public void setShipperGoodsFormProvince(String shipperGoodsFormProvince) {
        this.shipperGoodsFormProvince = shipperGoodsFormProvince;
    }

    public String getShipperGoodsToProvince() {
        return shipperGoodsToProvince;
    }

    public void setShipperGoodsToProvince(String shipperGoodsToProvince) {
        this.shipperGoodsToProvince = shipperGoodsToProvince;
    }
}
