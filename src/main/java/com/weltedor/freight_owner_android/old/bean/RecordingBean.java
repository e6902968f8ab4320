/*
 * Holds a paged list result: an int code, a String message, an int maxPage and a list of
 * OrderListBean rows, each with fifteen String fields plus an int orderState. Both classes only
 * store values through getters and setters; paging, state meaning and any parsing are left to
 * callers.
 */
package com.weltedor.freight_owner_android.old.bean;

import java.util.List;

public class RecordingBean {

    private int code;
    private String message;
    /**
     * Defaults to 0 when never set; nothing here checks it against the size of orderList.
     */
    private int maxPage;
    /**
     * Null, not empty, until setOrderList runs; the getter hands back the stored reference, so
     * callers must check for null and any change through it alters the bean.
     */
    private List<OrderListBean> orderList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Static nested class, so rows can be built without a RecordingBean instance; every String
     * starts null and orderState starts at 0.
     */
    public static class OrderListBean {

        /**
         * The Form and To fields form two parallel groups of province, address, city and area;
         * accessors keep the exact spellings, including Adderss, so property names derived from
         * getters match the fields.
         */
        private String shipperGoodsFormProvince;
        private String shipperGoodsFormAdderss;
        private String shipperGoodsToProvince;
        private String shipperGoodsToAddress;
        private String shipperGoodsVehicleType;
        /**
         * Weight and volume are Strings, so sorting or summing them requires parsing and null
         * handling by the caller.
         */
        private String shipperGoodsWeight;
        private String shipperGoodsFormCity;
        private String shipperGoodsToCity;
        private String shipperGoodsToArea;
        private String shipperGoodsFormArea;
        private String shipperGoodsNeedCarModel;
        private String shipperGoodsNeedCarLength;
        private String shipperGoodsTypeName;
        private String shipperGoodsVolume;
        /**
         * orderCreateTime is text; no date parsing happens here.
         */
        private String orderCreateTime;
        /**
         * The only numeric field in a row; no state values are defined in this class, so their
         * meaning lives with whoever reads them.
         */
        private int orderState;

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

        public String getShipperGoodsWeight() {
            return shipperGoodsWeight;
        }

        public void setShipperGoodsWeight(String shipperGoodsWeight) {
            this.shipperGoodsWeight = shipperGoodsWeight;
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

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public String getShipperGoodsNeedCarLength() {
            return shipperGoodsNeedCarLength;
        }

        public void setShipperGoodsNeedCarLength(String shipperGoodsNeedCarLength) {
            this.shipperGoodsNeedCarLength = shipperGoodsNeedCarLength;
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

        public String getShipperGoodsNeedCarModel() {
            return shipperGoodsNeedCarModel;
        }

        public void setShipperGoodsNeedCarModel(String shipperGoodsNeedCarModel) {
            this.shipperGoodsNeedCarModel = shipperGoodsNeedCarModel;
        }

        public String getShipperGoodsTypeName() {
            return shipperGoodsTypeName;
        }

        public void setShipperGoodsTypeName(String shipperGoodsTypeName) {
            this.shipperGoodsTypeName = shipperGoodsTypeName;
        }

        public String getShipperGoodsFormCity() {
            return shipperGoodsFormCity;
        }

        public void setShipperGoodsFormCity(String shipperGoodsFormCity) {
            this.shipperGoodsFormCity = shipperGoodsFormCity;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }
    }
}
