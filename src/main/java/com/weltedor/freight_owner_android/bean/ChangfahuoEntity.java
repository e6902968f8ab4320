/*
 * Carries a status code, a message and a list of goods records, each a read-only set of from/to
 * address parts, cargo details and payment values. No constructor or setter writes any field, so
 * the fields stay at Java defaults (0, 0.0, null) unless something outside the class fills them.
 * Callers read the list and then each record's getters; nothing here checks or converts a value.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 常发货源(shipperGoods/oftenAll)
 */
public class ChangfahuoEntity {
    private int code;
    private String message;
    /**
     * Returned as is, so it is null when never set; a caller iterating it must test for null as
     * well as for an empty list.
     */
    private List<GoodsListBean> goodsList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * One goods record. Its fields match those of FahuoEntity.OrderListBean minus the order id,
     * number and time, the coordinates, the transport type, goodsPayType, twoName, twoPhone and
     * all setters, so code copying between the two must leave those out.
     */
    public static class GoodsListBean {
        private int shipperGoodsId;
        /**
         * The start point is split into province, city, area and street address plus a contact
         * person; a caller wanting one address line joins these itself.
         */
        private String shipperGoodsFormProvince;
        private String shipperGoodsFormCity;
        private String shipperGoodsFormArea;
        private String shipperGoodsFormAdderss;
        private String shipperGoodsFormPeople;
        /**
         * The destination uses the same five-part split as the start point.
         */
        private String shipperGoodsToProvince;
        private String shipperGoodsToCity;
        private String shipperGoodsToArea;
        private String shipperGoodsToAddress;
        private String shipperGoodsToPeople;
        private String shipperGoodsDetailTypeName;
        /**
         * Weight, volume, unit price and car length are strings, so arithmetic needs parsing
         * first; an empty or non-numeric value makes Double.parseDouble throw
         * NumberFormatException.
         */
        private String shipperGoodsWeight;
        private String shipperGoodsVolume;
        private String shipperGoodsExesUnit;
        private String shipperGoodsUnitPrice;
        private String shipperGoodsNeedCarLength;
        private String shipperGoodsNeedCarModel;
        /**
         * A String, so test it with "1".equals(...) rather than ==; that form also returns false
         * for null without throwing.
         */
        private String shipperGoodsVehicleType;//"1"整车
        private String shipperGoodsHandling;
        private String shipperGoodsRemark;
        private String shipperGoodsTime;
        /**
         * An int, so a missing value reads as 0, which never equals the noted code 1.
         */
        private int payType;//1到付
        /**
         * A double; absent input leaves 0.0, which a caller cannot tell apart from a real rate of
         * zero.
         */
        private double oilRate;

        public int getShipperGoodsId() {
            return shipperGoodsId;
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

        public String getShipperGoodsFormPeople() {
            return shipperGoodsFormPeople;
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

        public String getShipperGoodsHandling() {
            return shipperGoodsHandling;
        }

        public String getShipperGoodsRemark() {
            return shipperGoodsRemark;
        }

        public String getShipperGoodsTime() {
            return shipperGoodsTime;
        }

        public int getPayType() {
            return payType;
        }

        public double getOilRate() {
            return oilRate;
        }
    }
}
