/*
 * Holds a String code, a String message and a list of ShipperGoodsListBean records. Each record
 * describes one goods entry: transport type, oil rate, unit price, type names, vehicle needs,
 * volume, weight, time, state, origin and destination split into province, city and area,
 * handling, remark, people and pay type. Unlike the other holders in this package, code here is a
 * String, so comparisons need equals rather than ==. The nested class has no logic except the
 * detail type name getter, which reads the type name field as a fallback. Nothing here validates
 * or parses values.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

public class MyHuoEntity {

    private String code;
    private String message;
    /**
     * Null until setShipperGoodsList runs. The getter returns this same list, not a copy, so a
     * caller that edits it changes this entity.
     */
    private List<ShipperGoodsListBean> shipperGoodsList;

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

    public List<ShipperGoodsListBean> getShipperGoodsList() {
        return shipperGoodsList;
    }

    public void setShipperGoodsList(List<ShipperGoodsListBean> shipperGoodsList) {
        this.shipperGoodsList = shipperGoodsList;
    }

    public static class ShipperGoodsListBean {

        /**
         * shipperGoodsTransportType and payType are ints that read as 0 when never set; oilRate is
         * a double that reads as 0.0.
         */
        private int shipperGoodsTransportType;
        private double oilRate;
        /**
         * Unit price, unit, volume, weight and time are kept as Strings exactly as given. A caller
         * that needs numbers or dates must parse them itself and also handle null.
         */
        private String shipperGoodsUnitPrice;
        private String shipperGoodsExesUnit;
        private String shipperGoodsNeedCarLength;
        private String shipperGoodsTypeName;

        /**
         * Read through getShipperGoodsDetailTypeName, which substitutes shipperGoodsTypeName only
         * when this field is null.
         */
        private String shipperGoodsDetailTypeName;

        private String shipperGoodsNeedCarModel;
        private String shipperGoodsVolume;
        private String shipperGoodsTime;
        private String shipperGoodsWeight;
        private String shipperGoodsVehicleType;
        private int shipperGoodsId;
        private String shipperGoodsStateType;
        /**
         * Origin fields are named with Form (shipperGoodsFormAdderss and the Province, City and
         * Area fields), and their accessors carry the same names. Only shipperGoodsFromPeople uses
         * From.
         */
        private String shipperGoodsFormAdderss;
        private String shipperGoodsToAddress;
        private String shipperGoodsHandling;
        private String shipperGoodsFormProvince;
        private String shipperGoodsFormCity;
        private String shipperGoodsFormArea;
        private String shipperGoodsToProvince;
        private String shipperGoodsToCity;
        private String shipperGoodsToArea;

        private String shipperGoodsRemark;
        private String shipperGoodsFromPeople;
        private String shipperGoodsToPeople;

        private int payType;


        public String getShipperGoodsFromPeople() {
            return shipperGoodsFromPeople;
        }

        public void setShipperGoodsFromPeople(String shipperGoodsFromPeople) {
            this.shipperGoodsFromPeople = shipperGoodsFromPeople;
        }

        // Falls back to the goods type name when no detail type is set
        public String getShipperGoodsDetailTypeName() {
            // Only null triggers the fallback. An empty string is returned as it is, and if both
            // fields are null the result is null. Two examples: detail null with type set to a
            // value returns that type value; detail set returns the detail whatever the type
            // holds.
            return shipperGoodsDetailTypeName == null ? shipperGoodsTypeName : shipperGoodsDetailTypeName;
        }

        public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName) {
            // Setting this to null makes the getter show shipperGoodsTypeName again, so the value
            // read back can differ from the one set.
            this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
        }

        public String getShipperGoodsToPeople() {
            return shipperGoodsToPeople;
        }

        public void setShipperGoodsToPeople(String shipperGoodsToPeople) {
            this.shipperGoodsToPeople = shipperGoodsToPeople;
        }

        public String getShipperGoodsRemark() {
            return shipperGoodsRemark;
        }

        public void setShipperGoodsRemark(String shipperGoodsRemark) {
            this.shipperGoodsRemark = shipperGoodsRemark;
        }

        public double getOilRate() {
            return oilRate;
        }

        public void setOilRate(double oilRate) {
            this.oilRate = oilRate;
        }

        /**
         * payType is a bare int, 0 when unset, and nothing in this class maps it to a name or
         * checks its range.
         */
        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getShipperGoodsTransportType() {
            return shipperGoodsTransportType;
        }

        public void setShipperGoodsTransportType(int shipperGoodsTransportType) {
            this.shipperGoodsTransportType = shipperGoodsTransportType;
        }

        public String getShipperGoodsUnitPrice() {
            return shipperGoodsUnitPrice;
        }

        public void setShipperGoodsUnitPrice(String shipperGoodsUnitPrice) {
            this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
        }

        public String getShipperGoodsVehicleType() {
            return shipperGoodsVehicleType;
        }

        public void setShipperGoodsVehicleType(String shipperGoodsVehicleType) {
            this.shipperGoodsVehicleType = shipperGoodsVehicleType;
        }

        public String getShipperGoodsStateType() {
            return shipperGoodsStateType;
        }

        public void setShipperGoodsStateType(String shipperGoodsStateType) {
            this.shipperGoodsStateType = shipperGoodsStateType;
        }

        public String getShipperGoodsFormProvince() {
            return shipperGoodsFormProvince;
        }

        public void setShipperGoodsFormProvince(String shipperGoodsFormProvince) {
            this.shipperGoodsFormProvince = shipperGoodsFormProvince;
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

        public String getShipperGoodsExesUnit() {
            return shipperGoodsExesUnit;
        }

        public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
            this.shipperGoodsExesUnit = shipperGoodsExesUnit;
        }

        public String getShipperGoodsToProvince() {
            return shipperGoodsToProvince;
        }

        public void setShipperGoodsToProvince(String shipperGoodsToProvince) {
            this.shipperGoodsToProvince = shipperGoodsToProvince;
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

        public int getShipperGoodsId() {
            return shipperGoodsId;
        }

        public void setShipperGoodsId(int shipperGoodsId) {
            this.shipperGoodsId = shipperGoodsId;
        }

        public String getShipperGoodsTypeName() {
            return shipperGoodsTypeName;
        }

        public void setShipperGoodsTypeName(String shipperGoodsTypeName) {
            // Changing the type name also changes what getShipperGoodsDetailTypeName returns while
            // the detail name is null.
            this.shipperGoodsTypeName = shipperGoodsTypeName;
        }

        public String getShipperGoodsTime() {
            return shipperGoodsTime;
        }

        public void setShipperGoodsTime(String shipperGoodsTime) {
            this.shipperGoodsTime = shipperGoodsTime;
        }

        public String getShipperGoodsWeight() {
            return shipperGoodsWeight;
        }

        public void setShipperGoodsWeight(String shipperGoodsWeight) {
            this.shipperGoodsWeight = shipperGoodsWeight;
        }

        /**
         * The accessor names match the field name letter for letter, so any code that refers to
         * this property by name must spell it shipperGoodsFormAdderss.
         */
        public String getShipperGoodsFormAdderss() {
            return shipperGoodsFormAdderss;
        }

        public void setShipperGoodsFormAdderss(String shipperGoodsFormAdderss) {
            this.shipperGoodsFormAdderss = shipperGoodsFormAdderss;
        }

        public String getShipperGoodsToAddress() {
            return shipperGoodsToAddress;
        }

        public void setShipperGoodsToAddress(String shipperGoodsToAddress) {
            this.shipperGoodsToAddress = shipperGoodsToAddress;
        }

        public String getShipperGoodsVolume() {
            return shipperGoodsVolume;
        }

        public void setShipperGoodsVolume(String shipperGoodsVolume) {
            this.shipperGoodsVolume = shipperGoodsVolume;
        }

        public String getShipperGoodsFormArea() {
            return shipperGoodsFormArea;
        }

        public void setShipperGoodsFormArea(String shipperGoodsFormArea) {
            this.shipperGoodsFormArea = shipperGoodsFormArea;
        }

        public String getShipperGoodsHandling() {
            return shipperGoodsHandling;
        }

        public void setShipperGoodsHandling(String shipperGoodsHandling) {
            this.shipperGoodsHandling = shipperGoodsHandling;
        }

        /**
         * The origin city pairs with shipperGoodsFormProvince and shipperGoodsFormArea. Nothing
         * here keeps the three consistent or fills one from another.
         */
        public String getShipperGoodsFormCity() {
            return shipperGoodsFormCity;
        }

        public void setShipperGoodsFormCity(String shipperGoodsFormCity) {
            this.shipperGoodsFormCity = shipperGoodsFormCity;
        }
    }
}
