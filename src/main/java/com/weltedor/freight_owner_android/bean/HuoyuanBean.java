/*
 * Holds one page of goods-source listings: a status code, a message, a maximum page count and a
 * list of entries. Each entry is a shipperGoodsList record of route, cargo, price and time fields.
 * Every field is a String, and every accessor stores or returns it unchanged with no validation or
 * conversion. setShipperGoodsList keeps the list reference it is given, and the getter returns
 * that same list rather than a copy, so changes made through either side are shared.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 获取货源列表的bean
 *
 */
public class HuoyuanBean {
    private String code;
    private String message;
    /**
     * Stored as text, so paging logic must parse it first; a null or non-numeric value makes
     * Integer.parseInt throw.
     */
    private String maxPage;
    /**
     * The element type shares its simple name with this field. Java keeps type names and variable
     * names apart, so the declaration compiles, and the accessors below spell the type out as
     * HuoyuanBean.shipperGoodsList.
     */
    private List<shipperGoodsList> shipperGoodsList;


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

    public String getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * Returns the stored list itself, which is null if the setter was never called, so callers
     * iterating it should check for null first.
     */
    public List<HuoyuanBean.shipperGoodsList> getShipperGoodsList() {
        return shipperGoodsList;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show through
     * getShipperGoodsList.
     */
    public void setShipperGoodsList(List<HuoyuanBean.shipperGoodsList> shipperGoodsList) {
        this.shipperGoodsList = shipperGoodsList;
    }

    /**
     * Static nested record for one listing, so instances can be built without an enclosing
     * HuoyuanBean; every attribute is kept as raw text.
     */
    public static class shipperGoodsList {

        private String shipperGoodsId;//货源id


        /*货源基本信息*/
        private String shipperGoodsFormCity;
        /**
         * Together with shipperGoodsFormCity, this gives the origin as a city plus an area; the To
         * pair below does the same for the destination.
         */
        private String shipperGoodsFormArea;
        private String shipperGoodsToCity;
        private String shipperGoodsToArea;
        private String shipperGoodsTypeName;
        private String shipperGoodsNeedCarModel;
        private String shipperGoodsNeedCarLength;
        /**
         * Weight, volume and unit price are all strings, so any total such as weight times unit
         * price must be computed after parsing; for example "2.5" and "100" parse to 2.5 and 100,
         * giving 250.
         */
        private String shipperGoodsWeight;
        private String shipperGoodsVolume;
        private String shipperGoodsUnitPrice;
        private String shipperGoodsExesUnit;
        private String shipperGoodsHandling;
        /**
         * The time is held as unformatted text; no parsing or date conversion happens in this
         * class.
         */
        private String shipperGoodsTime;

        public String getShipperGoodsId() {
            return shipperGoodsId;
        }

        public void setShipperGoodsId(String shipperGoodsId) {
            this.shipperGoodsId = shipperGoodsId;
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

        public String getShipperGoodsNeedCarModel() {
            return shipperGoodsNeedCarModel;
        }

        public void setShipperGoodsNeedCarModel(String shipperGoodsNeedCarModel) {
            this.shipperGoodsNeedCarModel = shipperGoodsNeedCarModel;
        }

        public String getShipperGoodsNeedCarLength() {
            return shipperGoodsNeedCarLength;
        }

        public void setShipperGoodsNeedCarLength(String shipperGoodsNeedCarLength) {
            this.shipperGoodsNeedCarLength = shipperGoodsNeedCarLength;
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

        public String getShipperGoodsUnitPrice() {
            return shipperGoodsUnitPrice;
        }

        public void setShipperGoodsUnitPrice(String shipperGoodsUnitPrice) {
            this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
        }

        public String getShipperGoodsExesUnit() {
            return shipperGoodsExesUnit;
        }

        public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
            this.shipperGoodsExesUnit = shipperGoodsExesUnit;
        }

        public String getShipperGoodsHandling() {
            return shipperGoodsHandling;
        }

        public void setShipperGoodsHandling(String shipperGoodsHandling) {
            this.shipperGoodsHandling = shipperGoodsHandling;
        }

        public String getShipperGoodsTime() {
            return shipperGoodsTime;
        }

        public void setShipperGoodsTime(String shipperGoodsTime) {
            this.shipperGoodsTime = shipperGoodsTime;
        }
    }
}
