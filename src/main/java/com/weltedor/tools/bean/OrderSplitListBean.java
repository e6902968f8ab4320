/*
 * Holds one sub-waybill, with its from and to address parts, load and unload amounts, two time
 * fields, a distance and two picture lists. The time fields are stored as received and are turned
 * into display text on every read through formatTime. Picture fields are stored as one
 * comma-separated string. Their setters take a list and join it with joinPic, and their getters
 * split the string again with DataUtils.splitPicList, so the string field and the list view stay
 * the same data.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.TimeUtils;

import java.util.List;

/**
 * 分运单（小单）信息
 */
public class OrderSplitListBean {

    /**
     * 小单Id
     */
    private String orderSplitId;
    /**
     * 小单运单号
     */
    private String orderNum;
    /**
     * The form prefix means the loading side and to the unloading side. The names must match the
     * response keys as they stand.
     */
    private String formProvince;
    private String formCity;
    private String formArea;
    private String formAddress;
    private String toProvince;
    private String toCity;
    private String toArea;
    private String toAddress;
    /**
     * 装车数
     */
    private double loadAmount;
    /**
     * 卸车数（结算数）
     */
    private double unloadAmount;
    /**
     * 装车时间（毫秒值或已格式化的时间）
     */
    private String orderDriverAgreement;
    /**
     * 卸车时间（毫秒值或已格式化的时间）
     */
    private String orderArriveTime;
    /**
     * 运输里程
     */
    private String distance;
    /**
     * 司机磅单，逗号分隔
     */
    private String orderDriverReturnPic;
    /**
     * 货主磅单，逗号分隔
     */
    private String orderShipperReturnPic;

    public String getOrderSplitId() {
        return orderSplitId;
    }

    public void setOrderSplitId(String orderSplitId) {
        this.orderSplitId = orderSplitId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getFormProvince() {
        return formProvince;
    }

    public void setFormProvince(String formProvince) {
        this.formProvince = formProvince;
    }

    public String getFormCity() {
        return formCity;
    }

    public void setFormCity(String formCity) {
        this.formCity = formCity;
    }

    public String getFormArea() {
        return formArea;
    }

    public void setFormArea(String formArea) {
        this.formArea = formArea;
    }

    public String getFormAddress() {
        return formAddress;
    }

    public void setFormAddress(String formAddress) {
        this.formAddress = formAddress;
    }

    public String getToProvince() {
        return toProvince;
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToArea() {
        return toArea;
    }

    public void setToArea(String toArea) {
        this.toArea = toArea;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public double getLoadAmount() {
        return loadAmount;
    }

    public void setLoadAmount(double loadAmount) {
        this.loadAmount = loadAmount;
    }

    public double getUnloadAmount() {
        return unloadAmount;
    }

    public void setUnloadAmount(double unloadAmount) {
        this.unloadAmount = unloadAmount;
    }

    /**
     * Returns display text, not the raw value. Example: "0" gives "未知", while a text date such as
     * "2024-01-02 08:00" is returned trimmed.
     */
    public String getOrderDriverAgreement() {
        return formatTime(orderDriverAgreement);
    }

    public void setOrderDriverAgreement(String orderDriverAgreement) {
        this.orderDriverAgreement = orderDriverAgreement;
    }

    public String getOrderArriveTime() {
        return formatTime(orderArriveTime);
    }

    public void setOrderArriveTime(String orderArriveTime) {
        this.orderArriveTime = orderArriveTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * The comma-separated pictures as a list; a null or empty value gives an empty list.
     */
    public List<String> getOrderDriverReturnPic() {
        return DataUtils.splitPicList(orderDriverReturnPic);
    }

    /**
     * Example: ["a.jpg","b.jpg"] is stored as "a.jpg,b.jpg", and null is stored as "".
     */
    public void setOrderDriverReturnPic(List<String> orderDriverReturnPic) {
        this.orderDriverReturnPic = joinPic(orderDriverReturnPic);
    }

    /**
     * Works like getOrderDriverReturnPic: the stored string is split by DataUtils.splitPicList.
     */
    public List<String> getOrderShipperReturnPic() {
        return DataUtils.splitPicList(orderShipperReturnPic);
    }

    public void setOrderShipperReturnPic(List<String> orderShipperReturnPic) {
        this.orderShipperReturnPic = joinPic(orderShipperReturnPic);
    }

    /**
     * A null list gives "" and an empty list also gives "". The entries are not escaped, so an
     * entry that contains a comma becomes two entries when the string is split again.
     */
    private static String joinPic(List<String> pics) {
        return pics == null ? "" : String.join(",", pics);
    }

    /**
     * A millisecond value is shown as yyyy-MM-dd HH:mm:ss; 0 or an empty value as "未知"; any other
     * text as it is.
     */
    private static String formatTime(String time) {
        // The zero check runs on the trimmed value, so " 0 " also reads as "未知".
        if (DataUtils.isNullString(time) || "0".equals(time.trim())) {
            return "未知";
        }
        // Only pure integer text parses. For example, "1700000000000" is handed to
        // TimeUtils.milliseconds2String, and a negative number also parses and is passed on.
        try {
            return TimeUtils.milliseconds2String(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time.trim();
        }
    }
}
