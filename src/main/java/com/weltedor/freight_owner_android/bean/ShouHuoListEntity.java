/*
 * Holds one list result: an integer status code, a message and a list of DataBean rows, each row
 * carrying one order's route, goods, prices, rates and people. The outer class is plain getters
 * and setters with no other logic, so getData returns whatever list was set, null included. Many
 * DataBean getters replace a null field with "", and getOrderId replaces it with "0", so those
 * values can go into text without a null check. The remaining getters return the stored value
 * unchanged, null included. getShipperGoodsDetailTypeName falls back to the goods type name when
 * the detail name is empty.
 */
package com.weltedor.freight_owner_android.bean;

import android.text.TextUtils;

import java.util.List;

public class ShouHuoListEntity {

    /**
     * An int, so it reads 0 until setCode is called, and a real 0 cannot be told apart from a
     * missing one.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called; getData returns this same reference with no empty-list
     * default, so callers must guard before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order row. String fields without a default in their getter come back null when never
     * set, while int and double fields come back 0 or 0.0, so an unset price or rate looks the
     * same as a real zero.
     */
    public static class DataBean {

        /**
         * captainPhone and driverPhone have no null default in their getters while captainName and
         * driverName do, so one row can yield a name of "" next to a phone of null.
         */
        private String captainPhone;
        private String carPlateNumber;
        private String collectionDriverName;
        private String collectionDriverPhone;
        private String driverName;
        private String driverPhone;
        private String driverPhoto;
        private String fleetPhoto;
        private String orderArriveTime;
        private String orderId;
        private String orderNum;
        private String orderShipperReturnPic;
        private String shipperGoodsDetailTypeName;
        private String shipperGoodsExesUnit;
        private String shipperGoodsFormAdderss;
        private String shipperGoodsFormArea;
        private String shipperGoodsFormCity;
        private String shipperGoodsNeedCarLength;
        private String shipperGoodsToAddress;
        private String shipperGoodsToArea;
        private String shipperGoodsToCity;
        private String shipperGoodsTypeName;
        /**
         * Prices and rates are doubles, so arithmetic on them can carry binary rounding, e.g. 0.1
         * + 0.2 gives 0.30000000000000004; format to a fixed number of decimals before showing a
         * result.
         */
        private double shipperGoodsUnitPrice;
        private double shipperPrice;//实际运费
        /**
         * payType, isManyTime and orderType are int codes whose meanings this class does not
         * define; each reads 0 when absent.
         */
        private int payType;
        private int isManyTime;
        private double oilRate;
        private String orderCaptainReturnPic;
        private String proxyDriverName;
        private String proxyDriverPhone;
        private int orderType;
        private String orderDriverReturnPic;
        private double feeInfoRate;
        private String orderIsFleet;
        /**
         * Kept as a string, not a number, and returned unchanged, null included;
         * Double.parseDouble on it throws when it is null or not numeric.
         */
        private String orderDistance;
        private String orderDriverAgreement;
        private String captainName;
        private double shipperGoodsServiceRate;

        public double getShipperGoodsServiceRate() {
            return shipperGoodsServiceRate;
        }

        public void setShipperGoodsServiceRate(double shipperGoodsServiceRate) {
            this.shipperGoodsServiceRate = shipperGoodsServiceRate;
        }

        public double getShipperPrice() {
            return shipperPrice;
        }

        public void setShipperPrice(double shipperPrice) {
            this.shipperPrice = shipperPrice;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getIsManyTime() {
            return isManyTime;
        }

        public void setIsManyTime(int isManyTime) {
            this.isManyTime = isManyTime;
        }

        /**
         * Returns the detail name when it holds text, otherwise the broader type name.
         * TextUtils.isEmpty treats both null and "" as empty, so a detail name of "" also falls
         * back. If shipperGoodsTypeName is null too, the result is null.
         */
        public String getShipperGoodsDetailTypeName() {
            if (TextUtils.isEmpty(shipperGoodsDetailTypeName)){
                return shipperGoodsTypeName;
            }
            return shipperGoodsDetailTypeName;
        }

        public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName) {
            this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getCaptainPhone() {
            return captainPhone;
        }

        public void setCaptainPhone(String captainPhone) {
            this.captainPhone = captainPhone;
        }

        public String getProxyDriverName() {
            // A null name becomes "" so string concatenation does not print the word null; an
            // empty or blank value that was set passes through as is.
            if (proxyDriverName==null){
                return "";
            }
            return proxyDriverName;
        }

        public void setProxyDriverName(String proxyDriverName) {
            this.proxyDriverName = proxyDriverName;
        }

        public String getProxyDriverPhone() {
            if (proxyDriverPhone==null){
                return "";
            }
            return proxyDriverPhone;
        }

        public void setProxyDriverPhone(String proxyDriverPhone) {
            this.proxyDriverPhone = proxyDriverPhone;
        }

        public double getOilRate() {
            return oilRate;
        }

        public void setOilRate(double oilRate) {
            this.oilRate = oilRate;
        }

        public String getCaptainName() {
            if (captainName==null){
                return "";
            }
            return captainName;
        }

        public void setCaptainName(String captainName) {
            this.captainName = captainName;
        }

        public String getFleetPhoto() {
            if (fleetPhoto==null){
                return "";
            }
            return fleetPhoto;
        }

        public void setFleetPhoto(String fleetPhoto) {
            this.fleetPhoto = fleetPhoto;
        }

        public String getOrderId() {
            // Unlike the other defaulting getters this one yields "0", not "", so a missing id
            // still parses with Integer.parseInt, whereas "" would throw NumberFormatException.
            if (orderId==null){
                return "0";
            }
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCarPlateNumber() {
            if (carPlateNumber==null){
                return "";
            }
            return carPlateNumber;
        }

        public void setCarPlateNumber(String carPlateNumber) {
            this.carPlateNumber = carPlateNumber;
        }

        /**
         * The return-picture getters (driver, captain and shipper) have no null default, unlike
         * getDriverPhoto and getFleetPhoto, so check for null before loading an image from them.
         */
        public String getOrderDriverReturnPic() {
            return orderDriverReturnPic;
        }

        public void setOrderDriverReturnPic(String orderDriverReturnPic) {
            this.orderDriverReturnPic = orderDriverReturnPic;
        }

        public double getFeeInfoRate() {
            return feeInfoRate;
        }

        public void setFeeInfoRate(double feeInfoRate) {
            this.feeInfoRate = feeInfoRate;
        }

        public String getOrderDistance() {
            return orderDistance;
        }

        public void setOrderDistance(String orderDistance) {
            this.orderDistance = orderDistance;
        }

        public String getOrderDriverAgreement() {
            return orderDriverAgreement;
        }

        public void setOrderDriverAgreement(String orderDriverAgreement) {
            this.orderDriverAgreement = orderDriverAgreement;
        }

        public String getDriverPhoto() {
            if (driverPhoto==null){
                return "";
            }
            return driverPhoto;
        }

        public void setDriverPhoto(String driverPhoto) {
            this.driverPhoto = driverPhoto;
        }

        public String getDriverName() {
            if (driverName==null){
                return "";
            }
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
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

        public String getCollectionDriverName() {
            if (collectionDriverName==null){
                return "";
            }
            return collectionDriverName;
        }

        public void setCollectionDriverName(String collectionDriverName) {
            this.collectionDriverName = collectionDriverName;
        }

        public String getShipperGoodsExesUnit() {
            // Defaults to "" on null, which differs from the getter of the same name in
            // ZaiLaiYiDanBean, which returns the raw field.
            if (shipperGoodsExesUnit==null){
                return "";
            }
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

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getShipperGoodsTypeName() {
            return shipperGoodsTypeName;
        }

        public void setShipperGoodsTypeName(String shipperGoodsTypeName) {
            this.shipperGoodsTypeName = shipperGoodsTypeName;
        }

        public double getShipperGoodsUnitPrice() {
            return shipperGoodsUnitPrice;
        }

        public void setShipperGoodsUnitPrice(double shipperGoodsUnitPrice) {
            this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
        }

        public String getCollectionDriverPhone() {
            if (collectionDriverPhone==null){
                return "";
            }
            return collectionDriverPhone;
        }

        public void setCollectionDriverPhone(String collectionDriverPhone) {
            this.collectionDriverPhone = collectionDriverPhone;
        }

        public String getOrderIsFleet() {
            // A string flag that defaults to "", so calling equals on the returned value never
            // throws; its accepted values are not defined here.
            if (orderIsFleet==null){
                return "";
            }
            return orderIsFleet;
        }

        public void setOrderIsFleet(String orderIsFleet) {
            this.orderIsFleet = orderIsFleet;
        }

        public String getShipperGoodsToAddress() {
            return shipperGoodsToAddress;
        }

        public void setShipperGoodsToAddress(String shipperGoodsToAddress) {
            this.shipperGoodsToAddress = shipperGoodsToAddress;
        }

        public String getOrderCaptainReturnPic() {
            return orderCaptainReturnPic;
        }

        public void setOrderCaptainReturnPic(String orderCaptainReturnPic) {
            this.orderCaptainReturnPic = orderCaptainReturnPic;
        }

        public String getOrderArriveTime() {
            return orderArriveTime;
        }

        public void setOrderArriveTime(String orderArriveTime) {
            this.orderArriveTime = orderArriveTime;
        }

        public String getShipperGoodsFormCity() {
            return shipperGoodsFormCity;
        }

        public void setShipperGoodsFormCity(String shipperGoodsFormCity) {
            this.shipperGoodsFormCity = shipperGoodsFormCity;
        }

        public String getShipperGoodsToArea() {
            return shipperGoodsToArea;
        }

        public void setShipperGoodsToArea(String shipperGoodsToArea) {
            this.shipperGoodsToArea = shipperGoodsToArea;
        }

        public String getShipperGoodsFormAdderss() {
            return shipperGoodsFormAdderss;
        }

        public void setShipperGoodsFormAdderss(String shipperGoodsFormAdderss) {
            this.shipperGoodsFormAdderss = shipperGoodsFormAdderss;
        }

        /**
         * Returns null when unset, unlike getDriverName and getCollectionDriverPhone, which
         * default to "".
         */
        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getOrderShipperReturnPic() {
            return orderShipperReturnPic;
        }

        public void setOrderShipperReturnPic(String orderShipperReturnPic) {
            this.orderShipperReturnPic = orderShipperReturnPic;
        }
    }
}
