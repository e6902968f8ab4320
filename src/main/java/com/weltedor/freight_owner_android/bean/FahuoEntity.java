/*
 * Carries a status code, a message and a list of order records, each joining order identity (id,
 * number, creation time) to a goods entry with from/to address parts and coordinates, cargo
 * details, two pay-type fields and a name/phone pair. Order records implement Serializable and,
 * unlike the other reply classes, expose setters for the goods id, the address parts, the
 * coordinates and goodsPayType. A caller can therefore change those on an existing record while
 * every other field keeps its loaded value.
 */
package com.weltedor.freight_owner_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发货中的货源订单(order/releaseOrderAllByShipperId)
 */
public class FahuoEntity {
    private int code;
    private String message;
    private List<OrderListBean> orderList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returned as is, so null when absent; a caller must check for null as well as for an empty
     * list.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Every field is a primitive or a String, so an instance serializes without other classes.
     * With no serialVersionUID declared, Java derives one from the class shape, so adding,
     * removing or retyping a field makes bytes written before the change fail to read back with
     * InvalidClassException.
     */
    public static class OrderListBean implements Serializable {
        /**
         * orderId is a String while shipperGoodsId is an int; they are separate identifiers and
         * one cannot be used in place of the other.
         */
        private String orderId;
        private String orderNum;
        private String orderCreateTime;
        private int shipperGoodsId;
        private String shipperGoodsFormProvince;
        private String shipperGoodsFormCity;
        private String shipperGoodsFormArea;
        private String shipperGoodsFormAdderss;
        /**
         * Coordinates are doubles; absent values stay 0.0, which is also a valid point, so missing
         * coordinates cannot be told from real ones at zero without other checks.
         */
        private double shipperGoodsFormLatitude;
        private double shipperGoodsFormLongitude;
        /**
         * The from and to contact people have no setters, so editing an address through the
         * setters leaves the contact person as loaded.
         */
        private String shipperGoodsFormPeople;
        private String shipperGoodsToProvince;
        private String shipperGoodsToCity;
        private String shipperGoodsToArea;
        private String shipperGoodsToAddress;
        private double shipperGoodsToLatitude;
        private double shipperGoodsToLongitude;
        private String shipperGoodsToPeople;
        private String shipperGoodsDetailTypeName;
        /**
         * Weight through car length are strings and need parsing before arithmetic; an empty value
         * fails parsing.
         */
        private String shipperGoodsWeight;
        private String shipperGoodsVolume;
        private String shipperGoodsExesUnit;
        private String shipperGoodsUnitPrice;
        private String shipperGoodsNeedCarLength;
        private String shipperGoodsNeedCarModel;
        /**
         * A String, so compare with "1".equals(...), which also handles null without throwing.
         */
        private String shipperGoodsVehicleType;//"1"整车
        /**
         * An int that reads 0 when absent; it has no setter.
         */
        private int shipperGoodsTransportType;
        private String shipperGoodsHandling;
        private String shipperGoodsRemark;
        /**
         * payType and goodsPayType are separate ints and only goodsPayType has a setter, so
         * setting it leaves payType, which carries the noted codes, unchanged, and code reading
         * one never sees changes made to the other.
         */
        private int payType;//1到付 2现金+油
        private int goodsPayType;
        /**
         * A double that reads 0.0 when absent, the same as a real rate of zero.
         */
        private double oilRate;
        /**
         * twoName and twoPhone are read-only strings, null when absent.
         */
        private String twoName;
        private String twoPhone;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public int getShipperGoodsId() {
            return shipperGoodsId;
        }

        /**
         * Stores the id as given with no range check, so 0 or a negative value is kept.
         */
        public void setShipperGoodsId(int shipperGoodsId) {
            this.shipperGoodsId = shipperGoodsId;
        }

        public String getShipperGoodsFormProvince() {
            return shipperGoodsFormProvince;
        }

        /**
         * This and the other address and coordinate setters store each value as given, with no
         * trimming or check, and change nothing else in the record.
         */
        public void setShipperGoodsFormProvince(String shipperGoodsFormProvince) {
            this.shipperGoodsFormProvince = shipperGoodsFormProvince;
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

        public String getShipperGoodsFormAdderss() {
            return shipperGoodsFormAdderss;
        }

        public void setShipperGoodsFormAdderss(String shipperGoodsFormAdderss) {
            this.shipperGoodsFormAdderss = shipperGoodsFormAdderss;
        }

        public double getShipperGoodsFormLatitude() {
            return shipperGoodsFormLatitude;
        }

        public void setShipperGoodsFormLatitude(double shipperGoodsFormLatitude) {
            this.shipperGoodsFormLatitude = shipperGoodsFormLatitude;
        }

        public double getShipperGoodsFormLongitude() {
            return shipperGoodsFormLongitude;
        }

        public void setShipperGoodsFormLongitude(double shipperGoodsFormLongitude) {
            this.shipperGoodsFormLongitude = shipperGoodsFormLongitude;
        }

        public String getShipperGoodsFormPeople() {
            return shipperGoodsFormPeople;
        }

        public String getShipperGoodsToProvince() {
            return shipperGoodsToProvince;
        }

        public void setShipperGoodsToProvince(String shipperGoodsToProvince) {
            this.shipperGoodsToProvince = shipperGoodsToProvince;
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

        public String getShipperGoodsToAddress() {
            return shipperGoodsToAddress;
        }

        public void setShipperGoodsToAddress(String shipperGoodsToAddress) {
            this.shipperGoodsToAddress = shipperGoodsToAddress;
        }

        public double getShipperGoodsToLatitude() {
            return shipperGoodsToLatitude;
        }

        public void setShipperGoodsToLatitude(double shipperGoodsToLatitude) {
            this.shipperGoodsToLatitude = shipperGoodsToLatitude;
        }

        public double getShipperGoodsToLongitude() {
            return shipperGoodsToLongitude;
        }

        public void setShipperGoodsToLongitude(double shipperGoodsToLongitude) {
            this.shipperGoodsToLongitude = shipperGoodsToLongitude;
        }

        public String getShipperGoodsToPeople() {
            return shipperGoodsToPeople;
        }

        public String getShipperGoodsDetailTypeName() {
            return shipperGoodsDetailTypeName;
        }

        public String getShipperGoodsWeight() {
            return shipperGoodsWeight;
        }

        public String getShipperGoodsVolume() {
            return shipperGoodsVolume;
        }

        public String getShipperGoodsExesUnit() {
            return shipperGoodsExesUnit;
        }

        public String getShipperGoodsUnitPrice() {
            return shipperGoodsUnitPrice;
        }

        public String getShipperGoodsNeedCarLength() {
            return shipperGoodsNeedCarLength;
        }

        public String getShipperGoodsNeedCarModel() {
            return shipperGoodsNeedCarModel;
        }

        public String getShipperGoodsVehicleType() {
            return shipperGoodsVehicleType;
        }

        public int getShipperGoodsTransportType() {
            return shipperGoodsTransportType;
        }

        public String getShipperGoodsHandling() {
            return shipperGoodsHandling;
        }

        public String getShipperGoodsRemark() {
            return shipperGoodsRemark;
        }

        public int getPayType() {
            return payType;
        }

        public int getGoodsPayType() {
            return goodsPayType;
        }

        /**
         * Stores any int as given; payType is not touched.
         */
        public void setGoodsPayType(int goodsPayType) {
            this.goodsPayType = goodsPayType;
        }

        public double getOilRate() {
            return oilRate;
        }

        public String getTwoName() {
            return twoName;
        }

        public String getTwoPhone() {
            return twoPhone;
        }
    }
}
