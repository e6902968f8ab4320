/*
 * Models an order list response: a code, a message, a server address, a maxPage count and a list
 * of order records. Each order record in the nested orderList class is a flat set of getters and
 * setters over strings, ints and doubles. No accessor validates, converts or copies anything.
 * Setters store what they are given and getters hand it back unchanged, so null strings, a null
 * list and zero numbers pass straight through to callers.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * No constructor is declared, so Java's default no-argument constructor creates every instance.
 * Every field starts at its default: null for the strings and the list, and 0 for maxPage.
 */
public class OrderyunshuBean {

    /**
     * code is kept as a String here, so a status check needs equals, since == compares references
     * and not text.
     */
    private String code;
    private String message;
    private String serverAddress;
    /**
     * maxPage is an int with default 0, so a response that never sets it reads back as 0 rather
     * than as absent.
     */
    private int maxPage;
    /**
     * The field and its element type share the name orderList. Java keeps type names and variable
     * names apart, so both resolve, and the accessors below spell the same type as
     * OrderyunshuBean.orderList.
     */
    private List<orderList> orderList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if setOrderList was never
     * called. Callers must check for null before iterating, and any change they make to the
     * returned list changes this bean.
     */
    public List<OrderyunshuBean.orderList>  getOrderList() {
        return orderList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up through getOrderList.
     */
    public void setOrderList(List<OrderyunshuBean.orderList>  orderList) {
        this.orderList = orderList;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * This is a static nested class, so an order record can be created without an enclosing
     * OrderyunshuBean instance. It declares no equals or hashCode, so two records with the same
     * field values are equal only when they are the same object.
     */
    public static class orderList {
        /**
         * Identifiers and the creation time are plain strings, so no parsing or date check takes
         * place and a malformed time is stored as given.
         */
        private String orderId;
        private String orderCreateTime;
        /**
         * Origin and destination are split here into city and area, and further down into province
         * and address, so a full route needs fields from both groups.
         */
        private String shipperGoodsFormCity;
        private String shipperGoodsFormArea;
        private String shipperGoodsToCity;
        private String shipperGoodsToArea;
        private String shipperGoodsTypeName;
        /**
         * Weight, volume, fees, fee unit and car requirements are strings. A weight such as "12.5"
         * must be parsed by the caller before any arithmetic, and an empty or non-numeric value is
         * accepted unchanged.
         */
        private String shipperGoodsWeight;
        private String shipperGoodsVolume;
        private String shipperGoodsExes;
        private String shipperGoodsExesUnit;
        private String shipperGoodsNeedCarLength;
        private String shipperGoodsNeedCarModel;
        private String shipperGoodsHandling;
        private String carPlateNumber;
        private String driverName;
        private String driverPhoto;
        /**
         * partnershipNum is an int, so an unset value reads as 0.
         */
        private int partnershipNum;
        private String driverPhone;
        /**
         * informationUnitPrice is a double, unlike the string price fields. A binary double holds
         * most decimal fractions only approximately; for example, 0.1 is stored as a close
         * approximation, so sums of prices can drift by tiny amounts.
         */
        private double informationUnitPrice;
        /**
         * isCaptainPay and orderIsFleet carry their flag as strings rather than booleans, so their
         * meaning rests on the exact text the caller stores.
         */
        private String isCaptainPay;
        /**
         * orderCarState, oilStatus, payType and orderState are ints whose values are not checked
         * here, so any int, negatives included, is stored.
         */
        private int orderCarState;
        private String shipperGoodsActualNum;
        private int oilStatus;
        /**
         * oilMoney is a string while oilRate is a double. Combining them, for example a rate of
         * 0.3 on "1000", first needs the string parsed, and this class does no such calculation.
         */
        private String oilMoney;
        private String orderConsignee;
        private double oilRate;
        private int payType;
        /**
         * Captain, driver and fleet fields sit side by side in every record, and nothing here
         * requires any one group to be filled or empty.
         */
        private String orderCaptainId;
        private String orderDriverId;
        private String orderIsFleet;
        private String captainName;
        private String fleetName;
        private String fleetPhoto;
        private String captainPhone;
        private String shipperGoodsFormProvince;
        private String shipperGoodsFormAdderss;
        private String shipperGoodsToProvince;
        private String shipperGoodsToAddress;
        private String shipperGoodsVehicleType;
        private String orderNum;
        /**
         * shipperGoodsUnitPrice is a string whereas informationUnitPrice is a double, so the two
         * cannot be compared without converting one of them.
         */
        private String shipperGoodsUnitPrice;
        /**
         * orderState is separate from orderCarState, so setting one leaves the other at its last
         * value or at 0.
         */
        private int orderState;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public String getShipperGoodsFormCity() {
            return shipperGoodsFormCity;
        }

        public void setShipperGoodsFormCity(String shipperGoodsFormCity) {
            this.shipperGoodsFormCity = shipperGoodsFormCity;
        }

        public String getShipperGoodsFormArea() {
            return shipperGoodsFormArea;
        }

        public void setShipperGoodsFormArea(String shipperGoodsFormArea) {
            this.shipperGoodsFormArea = shipperGoodsFormArea;
        }

        public String getShipperGoodsToCity() {
            return shipperGoodsToCity;
        }

        public void setShipperGoodsToCity(String shipperGoodsToCity) {
            this.shipperGoodsToCity = shipperGoodsToCity;
        }

        public String getShipperGoodsToArea() {
            return shipperGoodsToArea;
        }

        public void setShipperGoodsToArea(String shipperGoodsToArea) {
            this.shipperGoodsToArea = shipperGoodsToArea;
        }

        public String getShipperGoodsTypeName() {
            return shipperGoodsTypeName;
        }

        public void setShipperGoodsTypeName(String shipperGoodsTypeName) {
            this.shipperGoodsTypeName = shipperGoodsTypeName;
        }

        public String getShipperGoodsWeight() {
            return shipperGoodsWeight;
        }

        public void setShipperGoodsWeight(String shipperGoodsWeight) {
            this.shipperGoodsWeight = shipperGoodsWeight;
        }

        public String getShipperGoodsVolume() {
            return shipperGoodsVolume;
        }

        public void setShipperGoodsVolume(String shipperGoodsVolume) {
            this.shipperGoodsVolume = shipperGoodsVolume;
        }

        public String getShipperGoodsExes() {
            return shipperGoodsExes;
        }

        public void setShipperGoodsExes(String shipperGoodsExes) {
            this.shipperGoodsExes = shipperGoodsExes;
        }

        public String getShipperGoodsExesUnit() {
            return shipperGoodsExesUnit;
        }

        public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
            this.shipperGoodsExesUnit = shipperGoodsExesUnit;
        }

        public String getShipperGoodsNeedCarLength() {
            return shipperGoodsNeedCarLength;
        }

        public void setShipperGoodsNeedCarLength(String shipperGoodsNeedCarLength) {
            this.shipperGoodsNeedCarLength = shipperGoodsNeedCarLength;
        }

        public String getShipperGoodsNeedCarModel() {
            return shipperGoodsNeedCarModel;
        }

        public void setShipperGoodsNeedCarModel(String shipperGoodsNeedCarModel) {
            this.shipperGoodsNeedCarModel = shipperGoodsNeedCarModel;
        }

        public String getShipperGoodsHandling() {
            return shipperGoodsHandling;
        }

        public void setShipperGoodsHandling(String shipperGoodsHandling) {
            this.shipperGoodsHandling = shipperGoodsHandling;
        }

        public String getCarPlateNumber() {
            return carPlateNumber;
        }

        public void setCarPlateNumber(String carPlateNumber) {
            this.carPlateNumber = carPlateNumber;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhoto() {
            return driverPhoto;
        }

        public void setDriverPhoto(String driverPhoto) {
            this.driverPhoto = driverPhoto;
        }

        public int getPartnershipNum() {
            return partnershipNum;
        }

        public void setPartnershipNum(int partnershipNum) {
            this.partnershipNum = partnershipNum;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public double getInformationUnitPrice() {
            return informationUnitPrice;
        }

        public void setInformationUnitPrice(double informationUnitPrice) {
            this.informationUnitPrice = informationUnitPrice;
        }

        public String getIsCaptainPay() {
            return isCaptainPay;
        }

        public void setIsCaptainPay(String isCaptainPay) {
            this.isCaptainPay = isCaptainPay;
        }

        public int getOrderCarState() {
            return orderCarState;
        }

        public void setOrderCarState(int orderCarState) {
            this.orderCarState = orderCarState;
        }

        public String getShipperGoodsActualNum() {
            return shipperGoodsActualNum;
        }

        public void setShipperGoodsActualNum(String shipperGoodsActualNum) {
            this.shipperGoodsActualNum = shipperGoodsActualNum;
        }

        public int getOilStatus() {
            return oilStatus;
        }

        public void setOilStatus(int oilStatus) {
            this.oilStatus = oilStatus;
        }

        public String getOilMoney() {
            return oilMoney;
        }

        public void setOilMoney(String oilMoney) {
            this.oilMoney = oilMoney;
        }

        public String getOrderConsignee() {
            return orderConsignee;
        }

        public void setOrderConsignee(String orderConsignee) {
            this.orderConsignee = orderConsignee;
        }

        public double getOilRate() {
            return oilRate;
        }

        public void setOilRate(double oilRate) {
            this.oilRate = oilRate;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getOrderCaptainId() {
            return orderCaptainId;
        }

        public void setOrderCaptainId(String orderCaptainId) {
            this.orderCaptainId = orderCaptainId;
        }

        public String getOrderDriverId() {
            return orderDriverId;
        }

        public void setOrderDriverId(String orderDriverId) {
            this.orderDriverId = orderDriverId;
        }

        public String getOrderIsFleet() {
            return orderIsFleet;
        }

        public void setOrderIsFleet(String orderIsFleet) {
            this.orderIsFleet = orderIsFleet;
        }

        public String getCaptainName() {
            return captainName;
        }

        public void setCaptainName(String captainName) {
            this.captainName = captainName;
        }

        public String getFleetName() {
            return fleetName;
        }

        public void setFleetName(String fleetName) {
            this.fleetName = fleetName;
        }

        public String getFleetPhoto() {
            return fleetPhoto;
        }

        public void setFleetPhoto(String fleetPhoto) {
            this.fleetPhoto = fleetPhoto;
        }

        public String getCaptainPhone() {
            return captainPhone;
        }

        public void setCaptainPhone(String captainPhone) {
            this.captainPhone = captainPhone;
        }

        public String getShipperGoodsFormProvince() {
            return shipperGoodsFormProvince;
        }

        public void setShipperGoodsFormProvince(String shipperGoodsFormProvince) {
            this.shipperGoodsFormProvince = shipperGoodsFormProvince;
        }

        public String getShipperGoodsFormAdderss() {
            return shipperGoodsFormAdderss;
        }

        public void setShipperGoodsFormAdderss(String shipperGoodsFormAdderss) {
            this.shipperGoodsFormAdderss = shipperGoodsFormAdderss;
        }

        public String getShipperGoodsToProvince() {
            return shipperGoodsToProvince;
        }

        public void setShipperGoodsToProvince(String shipperGoodsToProvince) {
            this.shipperGoodsToProvince = shipperGoodsToProvince;
        }

        public String getShipperGoodsToAddress() {
            return shipperGoodsToAddress;
        }

        public void setShipperGoodsToAddress(String shipperGoodsToAddress) {
            this.shipperGoodsToAddress = shipperGoodsToAddress;
        }

        public String getShipperGoodsVehicleType() {
            return shipperGoodsVehicleType;
        }

        public void setShipperGoodsVehicleType(String shipperGoodsVehicleType) {
            this.shipperGoodsVehicleType = shipperGoodsVehicleType;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getShipperGoodsUnitPrice() {
            return shipperGoodsUnitPrice;
        }

        public void setShipperGoodsUnitPrice(String shipperGoodsUnitPrice) {
            this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }
    }
}
