/*
 * Holds a paged list of goods-source entries with a status code, a message and a maximum page
 * count, in the same shape as HuoyuanBean. Here the list field and its entry type are both named
 * goodsList. Each entry carries the same route, cargo, price and time fields as
 * HuoyuanBean.shipperGoodsList, all as Strings. Accessors store and return values unchanged, and
 * the list getter returns the stored reference, so the outer object and any other holder of the
 * list share it.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 得到货源的货源归类目录
 *
 */
public class LongshippingsourceBean {

    private String code;//状态码
    private String message;//异常信息
    /**
     * Text, not an int: parse it before use, and handle null when the field was never set.
     */
    private String maxPage;//最大的分页数量
    /**
     * As in HuoyuanBean, the element type and the field share the name goodsList; the accessors
     * qualify the type as LongshippingsourceBean.goodsList.
     */
    private List<goodsList> goodsList;//货源列表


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
     * Returns the stored list, or null before setGoodsList is called.
     */
    public List<LongshippingsourceBean.goodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<LongshippingsourceBean.goodsList> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Static nested entry type. It is a separate class from HuoyuanBean.shipperGoodsList, so an
     * entry of one cannot be passed where the other is expected, even though their fields match
     * one for one.
     */
    public static class goodsList {

        private String shipperGoodsId;//货源id


        /*货源基本信息*/
        private String shipperGoodsFormCity;
        private String shipperGoodsFormArea;
        private String shipperGoodsToCity;
        private String shipperGoodsToArea;
        private String shipperGoodsTypeName;
        private String shipperGoodsNeedCarModel;
        private String shipperGoodsNeedCarLength;
        /**
         * Weight, volume and unit price are raw strings, so any arithmetic needs parsing first;
         * for example "10" and "1.5" give 10 * 1.5 = 15.
         */
        private String shipperGoodsWeight;
        private String shipperGoodsVolume;
        private String shipperGoodsUnitPrice;
        private String shipperGoodsExesUnit;
        private String shipperGoodsHandling;
        /**
         * Kept as text; this class does no date parsing or formatting.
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

        /**
         * This pair is spelled with a lowercase s after get and set, unlike the other accessors
         * here and unlike getShipperGoodsFormArea in HuoyuanBean. Code moving between the two
         * entry types must therefore change the method name.
         */
        public String getshipperGoodsFormArea() {
            return shipperGoodsFormArea;
        }

        public void setshipperGoodsFormArea(String shipperGoodsFormArea) {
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
