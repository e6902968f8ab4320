/*
 * Describes one cancelled waybill through the nested orderList class. Every field is read-only
 * through a getter, and there are no setters. The order carries driver and vehicle details, fleet
 * and captain details, origin and destination locations, goods type and measurements, pricing,
 * vehicle requirements, a payment type and an oil rate. All values are strings except payType,
 * which is an int.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 已取消的运单
 */
public class CancelBean {

    /**
     * One order entry. Each getter returns its field as stored, with no conversion or defaulting.
     */
    public static class orderList {
        /**
         * The order number, kept as text.
         */
        private String orderNum;
        private String orderIsFleet;//"1"为车队
        /**
         * A count kept as a string, so arithmetic or sorting requires parsing first.
         */
        private String partnershipNum;//已成交笔数
        private String driverName;
        private String driverPhoto;
        private String fleetName;
        private String fleetPhoto;
        private String captainName;
        private String carPlateNumber;
        private String shipperGoodsFormProvince;
        /**
         * The origin is split into province, city, area and street address. Getter names repeat
         * the field spellings exactly.
         */
        private String shipperGoodsFormCity;
        private String shipperGoodsFormArea;
        private String shipperGoodsFormAdderss;
        /**
         * The destination is split the same four ways as the origin.
         */
        private String shipperGoodsToProvince;
        private String shipperGoodsToCity;
        private String shipperGoodsToArea;
        private String shipperGoodsToAddress;
        private String shipperGoodsTypeName;
        /**
         * Weight, volume, unit and unit price are strings, so any calculation has to parse them
         * and handle empty or null values.
         */
        private String shipperGoodsWeight;
        private String shipperGoodsVolume;
        private String shipperGoodsExesUnit;
        private String shipperGoodsUnitPrice;
        /**
         * Length and model requirements are kept as server text.
         */
        private String shipperGoodsNeedCarLength;
        private String shipperGoodsNeedCarModel;
        private String shipperGoodsVehicleType;//"1"整车
        private String shipperGoodsHandling;
        /**
         * Because payType is an int, an absent value reads as 0 rather than null.
         */
        private int payType;//1到付
        private String oilRate;

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderIsFleet() {
            return orderIsFleet;
        }

        public String getPartnershipNum() {
            return partnershipNum;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverPhoto() {
            return driverPhoto;
        }

        public String getFleetName() {
            return fleetName;
        }

        public String getFleetPhoto() {
            return fleetPhoto;
        }

        public String getCaptainName() {
            return captainName;
        }

        public String getCarPlateNumber() {
            return carPlateNumber;
        }

        public String getShipperGoodsFormProvince() {
            return shipperGoodsFormProvince;
        }

        public String getShipperGoodsFormCity() {
            return shipperGoodsFormCity;
        }

        public String getShipperGoodsFormArea() {
            return shipperGoodsFormArea;
        }

        public String getShipperGoodsFormAdderss() {
            return shipperGoodsFormAdderss;
        }

        public String getShipperGoodsToProvince() {
            return shipperGoodsToProvince;
        }

        public String getShipperGoodsToCity() {
            return shipperGoodsToCity;
        }

        public String getShipperGoodsToArea() {
            return shipperGoodsToArea;
        }

        public String getShipperGoodsToAddress() {
            return shipperGoodsToAddress;
        }

        public String getShipperGoodsTypeName() {
            return shipperGoodsTypeName;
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

        public String getShipperGoodsHandling() {
            return shipperGoodsHandling;
        }

        public int getPayType() {
            return payType;
        }

        public String getOilRate() {
            return oilRate;
        }
    }
}
