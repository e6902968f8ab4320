/*
 * Holds a response made of a numeric code, a message and a result that wraps a list of order
 * entries, each a flat set of party, route, goods, fee and status fields. Values enter through
 * setters and leave through getters, and nothing here fetches or validates data. Most getters
 * return the stored value unchanged, but several String getters swap null for "0" or "", and one
 * falls back from a detailed goods type name to the general one, so a getter can return something
 * no setter stored. Each entry also carries a mutable boolean select flag that nothing in this
 * class reads.
 */
package com.weltedor.freight_owner_android.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * Top-level envelope. The order list is reached only through getResult().getOrderList(), and
 * either step can return null because no getter at this level substitutes a default.
 */
public class PayyundanEntity {

    /**
     * Primitive int, so it reads 0 when never set; a caller cannot tell an unset code from a code
     * of 0.
     */
    private int code;
    private String message;
    /**
     * Null until setResult is called, so callers must check it before reading the order list.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Wrapper whose only content is the order list.
     */
    public static class ResultBean {
        /**
         * Returned as stored, so it may be null or empty. The getter hands out the same list
         * reference the setter received, so a change made through either side is seen by both.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One order entry. Money fields are doubles while several quantity, oil and status fields
         * are Strings, so callers convert the String ones themselves; some of those String getters
         * return "0" instead of null so the conversion does not meet a null.
         */
        public static class OrderListBean {

            private String agentAuditState;
            /**
             * Money values are binary doubles, so a sum such as 0.1 + 0.2 gives
             * 0.30000000000000004; round or format before showing such results.
             */
            private double amount;
            private double amountThree;
            private String captainId;
            private String captainName;
            private String captainPhone;
            private String carPlateNumber;
            private String driverId;
            private String driverName;
            private String driverPhone;
            private String driverPhoto;
            private double feeInfo;
            private double feeInfoRate;
            private String fleetName;
            private String fleetPhoto;
            private String formAddress;
            private String formArea;
            private String formCity;
            private String formProvince;
            private double infoAmount;
            /**
             * Kept as text. getLoadAmount returns "0" when this is null, but an empty string is
             * returned unchanged.
             */
            private String loadAmount;
            private String oilMoney;
            /**
             * Read through getOilRate, which replaces only null, unlike getOilMoney, which also
             * replaces an empty string.
             */
            private String oilRate;
            /**
             * The int status, type and id fields default to 0 when never set, so 0 cannot be told
             * apart from a missing value.
             */
            private int oilStatus;
            private int orderCaptainPay;
            private String orderCaptainReturnPic;
            private int orderCarState;
            private String orderConsignee;
            private String orderDriverReturnPic;
            private String orderId;
            private int orderIsFleet;
            private String orderNum;
            private String orderShipperReturnPic;
            private int orderState;
            private int orderType;
            private int payType;
            private int platformId;
            private String platformName;
            private String processStatus;
            private String proxyDriverName;
            /**
             * Defaults to false. Nothing in this class reads it, so its meaning is set by the
             * callers of setSelect and isSelect.
             */
            private boolean select;
            private double shipperAmount;
            private double shipperFeeInfo;
            private String shipperGoodsActualNum;
            private String shipperGoodsDetailTypeName;
            private String shipperGoodsExesUnit;
            private String shipperGoodsTypeName;
            private double shipperPrice;
            private String toAddress;
            private String toArea;
            private String toCity;
            private String toProvince;
            private double totalAmount;
            private String unloadAmount;

            public double getShipperAmount() {
                return shipperAmount;
            }

            public void setShipperAmount(double shipperAmount) {
                this.shipperAmount = shipperAmount;
            }

            public double getShipperFeeInfo() {
                return shipperFeeInfo;
            }

            public void setShipperFeeInfo(double shipperFeeInfo) {
                this.shipperFeeInfo = shipperFeeInfo;
            }

            public double getAmountThree() {
                return amountThree;
            }

            public void setAmountThree(double amountThree) {
                this.amountThree = amountThree;
            }

            public int getOrderCaptainPay() {
                return orderCaptainPay;
            }

            public void setOrderCaptainPay(int orderCaptainPay) {
                this.orderCaptainPay = orderCaptainPay;
            }

            public double getFeeInfoRate() {
                return feeInfoRate;
            }

            public void setFeeInfoRate(double feeInfoRate) {
                this.feeInfoRate = feeInfoRate;
            }

            public String getOrderShipperReturnPic() {
                return orderShipperReturnPic;
            }

            public void setOrderShipperReturnPic(String orderShipperReturnPic) {
                this.orderShipperReturnPic = orderShipperReturnPic;
            }

            public String getOrderDriverReturnPic() {
                return orderDriverReturnPic;
            }

            public void setOrderDriverReturnPic(String orderDriverReturnPic) {
                this.orderDriverReturnPic = orderDriverReturnPic;
            }

            public String getOrderCaptainReturnPic() {
                return orderCaptainReturnPic;
            }

            public void setOrderCaptainReturnPic(String orderCaptainReturnPic) {
                this.orderCaptainReturnPic = orderCaptainReturnPic;
            }

            public double getShipperPrice() {
                return shipperPrice;
            }

            public void setShipperPrice(double shipperPrice) {
                this.shipperPrice = shipperPrice;
            }

            public String getShipperGoodsExesUnit() {
                return shipperGoodsExesUnit;
            }

            public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
                this.shipperGoodsExesUnit = shipperGoodsExesUnit;
            }

            /**
             * Returns "0" when the stored value is null. An empty string passes through, so
             * callers comparing against "0" must still handle "".
             */
            public String getAgentAuditState() {
                return agentAuditState == null ? "0" : agentAuditState;
            }

            public void setAgentAuditState(String agentAuditState) {
                this.agentAuditState = agentAuditState;
            }

            /**
             * Applies the same null-to-"0" rule as the load amount. A caller parsing the result
             * with Double.parseDouble gets 0.0 for a missing value instead of a
             * NullPointerException, but a stored "" would still throw NumberFormatException.
             */
            public String getUnloadAmount() {
                return unloadAmount == null ? "0" : unloadAmount;
            }

            public void setUnloadAmount(String unloadAmount) {
                this.unloadAmount = unloadAmount;
            }

            public String getLoadAmount() {
                return loadAmount == null ? "0" : loadAmount;
            }

            public void setLoadAmount(String loadAmount) {
                this.loadAmount = loadAmount;
            }

            /**
             * Null becomes "0". Any other text, including non-numeric text, is returned as stored.
             */
            public String getShipperGoodsActualNum() {
                return shipperGoodsActualNum == null ? "0" : shipperGoodsActualNum;
            }

            public void setShipperGoodsActualNum(String shipperGoodsActualNum) {
                this.shipperGoodsActualNum = shipperGoodsActualNum;
            }

            /**
             * Null becomes "0", so an unset status reads the same as a status explicitly set to
             * "0".
             */
            public String getProcessStatus() {
                return processStatus == null ? "0" : processStatus;
            }

            public void setProcessStatus(String processStatus) {
                this.processStatus = processStatus;
            }

            /**
             * Falls back to the general goods type name when the detailed one is null or empty,
             * since TextUtils.isEmpty checks both. For example, detail "" with type "Coal" returns
             * "Coal", while detail null with type null returns null, so this getter can still
             * yield null.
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

            public int getPlatformId() {
                return platformId;
            }

            public void setPlatformId(int platformId) {
                this.platformId = platformId;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            /**
             * Uses TextUtils.isEmpty, so both null and "" become "0". For example, a stored ""
             * reads as "0" here, whereas the same value in getLoadAmount would come back as "".
             */
            public String getOilMoney() {
                return TextUtils.isEmpty(oilMoney) ?"0":oilMoney;
            }

            public void setOilMoney(String oilMoney) {
                this.oilMoney = oilMoney;
            }

            public int getOilStatus() {
                return oilStatus;
            }

            public void setOilStatus(int oilStatus) {
                this.oilStatus = oilStatus;
            }

            /**
             * Null becomes an empty string, so the result can be concatenated or shown without a
             * null check.
             */
            public String getOrderConsignee() {
                return orderConsignee==null?"":orderConsignee;
            }

            public void setOrderConsignee(String orderConsignee) {
                this.orderConsignee = orderConsignee;
            }

            public int getOrderCarState() {
                return orderCarState;
            }

            public void setOrderCarState(int orderCarState) {
                this.orderCarState = orderCarState;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * Null becomes "", so callers testing for a missing id should check for an empty
             * string rather than null.
             */
            public String getOrderId() {
                return orderId==null?"":orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            /**
             * Returned as stored and may be null, as are the driver and captain id, phone and name
             * getters below.
             */
            public String getCaptainId() {
                return captainId;
            }

            public void setCaptainId(String captainId) {
                this.captainId = captainId;
            }

            public String getDriverId() {
                return driverId;
            }

            public void setDriverId(String driverId) {
                this.driverId = driverId;
            }

            public String getDriverPhone() {
                return driverPhone;
            }

            public void setDriverPhone(String driverPhone) {
                this.driverPhone = driverPhone;
            }

            public String getCaptainPhone() {
                return captainPhone;
            }

            public void setCaptainPhone(String captainPhone) {
                this.captainPhone = captainPhone;
            }

            /**
             * Only null becomes "0"; a stored empty string is returned as "".
             */
            public String getOilRate() {
                return oilRate == null ? "0":oilRate;
            }

            public void setOilRate(String oilRate) {
                this.oilRate = oilRate;
            }

            /**
             * The amount getters return the raw double, which is 0.0 when never set.
             */
            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getInfoAmount() {
                return infoAmount;
            }

            public void setInfoAmount(double infoAmount) {
                this.infoAmount = infoAmount;
            }

            public String getFleetName() {
                return fleetName;
            }

            public void setFleetName(String fleetName) {
                this.fleetName = fleetName;
            }

            public String getFormArea() {
                return formArea;
            }

            public void setFormArea(String formArea) {
                this.formArea = formArea;
            }

            public String getToArea() {
                return toArea;
            }

            public void setToArea(String toArea) {
                this.toArea = toArea;
            }

            public String getCarPlateNumber() {
                return carPlateNumber;
            }

            public void setCarPlateNumber(String carPlateNumber) {
                this.carPlateNumber = carPlateNumber;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getProxyDriverName() {
                return proxyDriverName;
            }

            public void setProxyDriverName(String proxyDriverName) {
                this.proxyDriverName = proxyDriverName;
            }

            public String getToAddress() {
                return toAddress;
            }

            public void setToAddress(String toAddress) {
                this.toAddress = toAddress;
            }

            /**
             * This value is also the fallback of getShipperGoodsDetailTypeName, so changing it can
             * change what that getter returns.
             */
            public String getShipperGoodsTypeName() {
                return shipperGoodsTypeName;
            }

            public void setShipperGoodsTypeName(String shipperGoodsTypeName) {
                this.shipperGoodsTypeName = shipperGoodsTypeName;
            }

            public int getOrderState() {
                return orderState;
            }

            public void setOrderState(int orderState) {
                this.orderState = orderState;
            }

            public String getFormProvince() {
                return formProvince;
            }

            public void setFormProvince(String formProvince) {
                this.formProvince = formProvince;
            }

            public double getFeeInfo() {
                return feeInfo;
            }

            public void setFeeInfo(double feeInfo) {
                this.feeInfo = feeInfo;
            }

            public int getOrderIsFleet() {
                return orderIsFleet;
            }

            public void setOrderIsFleet(int orderIsFleet) {
                this.orderIsFleet = orderIsFleet;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public String getCaptainName() {
                return captainName;
            }

            public void setCaptainName(String captainName) {
                this.captainName = captainName;
            }

            /**
             * Null becomes "". Of the name getters in this entry, this is the only one with a
             * default.
             */
            public String getPlatformName() {
                return platformName==null?"":platformName;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }

            public String getFleetPhoto() {
                return fleetPhoto;
            }

            public void setFleetPhoto(String fleetPhoto) {
                this.fleetPhoto = fleetPhoto;
            }

            public String getToCity() {
                return toCity;
            }

            public void setToCity(String toCity) {
                this.toCity = toCity;
            }

            public String getFormAddress() {
                return formAddress;
            }

            public void setFormAddress(String formAddress) {
                this.formAddress = formAddress;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getToProvince() {
                return toProvince;
            }

            public void setToProvince(String toProvince) {
                this.toProvince = toProvince;
            }

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public String getFormCity() {
                return formCity;
            }

            public void setFormCity(String formCity) {
                this.formCity = formCity;
            }

            public String getDriverPhoto() {
                return driverPhoto;
            }

            public void setDriverPhoto(String driverPhoto) {
                this.driverPhoto = driverPhoto;
            }
        }
    }
}
