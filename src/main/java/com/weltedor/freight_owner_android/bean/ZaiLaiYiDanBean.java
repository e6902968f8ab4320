/*
 * Holds one flat record that pairs an integer code and a message with a full set of order fields.
 * Those fields cover route provinces, cities, areas, addresses and coordinates; goods type and
 * detail; vehicle length and model; weight, volume and pricing unit; prices; and vehicle-spec and
 * order-limit values. Status and order data sit side by side on the same instance, with no nested
 * data object. Many string getters replace null with "", getTodayAgree replaces it with "0", and
 * getShipperGoodsDetailTypeName falls back to the type name.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * Class:再来一单bean
 */
public class ZaiLaiYiDanBean {
    /**
     * fromCode and toCode default to "" in their getters, so callers never receive null for them,
     * even when unset.
     */
    private String fromCode;
    private String toCode;
    /**
     * An int, so it reads 0 when absent.
     */
    private int code;
    private String message;
    private String shipperGoodsFormProvince;//订单发货省份
    private String shipperGoodsFormCity;//订单发货城市
    private String shipperGoodsFormArea;//订单发货地区
    private String shipperGoodsToProvince;//订单到达省份
    private String shipperGoodsToCity;//订单到达城市
    private String shipperGoodsToArea;//订单到达地区
    private String shipperGoodsFormAdderss;//发货详细地址
    private String shipperGoodsType;//货物类型
    /**
     * Coordinates are doubles that default to 0.0 when never set, so an unset point reads as
     * latitude 0, longitude 0 rather than as missing.
     */
    private double shipperGoodsFormLongitude;//发货经度
    private double shipperGoodsFormLatitude;//发货纬度
    private String shipperGoodsToAddress;//到达的详细地址
    private double shipperGoodsToLongitude;//到达经度
    private double shipperGoodsToLatitude;//到达纬度
    private String shipperGoodsNeedCarLength;//需要的车长
    private String shipperGoodsNeedCarModel;//车型 1平板，2高栏，3箱车
    /**
     * Weight and volume are strings returned unchanged, null included, so Double.parseDouble on
     * them throws NullPointerException when unset.
     */
    private String shipperGoodsWeight;//吨数
    private String shipperGoodsVolume;//方数
    private String shipperGoodsExesUnit;//计价单位  1 趟2 方 3 吨 4 车
    /**
     * Stored as an int, so an unset value is 0, which matches neither listed code.
     */
    private int shipperGoodsVehicleType;//是否整车 1表示是整车 2 表示不是整车
    private String shipperGoodsHandling;//是否需要装卸
    private String shipperGoodsDetailType;//货物明细
    private String shipperGoodsDetailTypeName;//货物明细
    private String shipperGoodsTypeName;//货物类型名称
    /**
     * shipperGoodsPrice and shipperGoodsUnitPrice are separate doubles; nothing here derives one
     * from the other, so each must be set on its own.
     */
    private double shipperGoodsPrice;
    private double shipperGoodsUnitPrice;
    private String dicSpecsId;//  车型id
    private String scale;//  车型名称
    private String price;//  车长价格
    private String specs;
    /**
     * These three counts are strings. tomorrowMaxAgree and maxAgree default to "", but todayAgree
     * defaults to "0".
     */
    private String tomorrowMaxAgree;//  明日限可订单量
    private String maxAgree;// 历史限可订单量
    private String todayAgree;//  当日可订单量

    /**
     * Returns "" for a null id so it can be concatenated or compared without a null check; the
     * same pattern covers scale, price and specs below.
     */
    public String getDicSpecsId() {
        if (dicSpecsId==null){
            return "";
        }
        return dicSpecsId;
    }

    public void setDicSpecsId(String dicSpecsId) {
        this.dicSpecsId = dicSpecsId;
    }

    public String getScale() {
        if (scale==null){
            return "";
        }
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getPrice() {
        if (price==null){
            return "";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecs() {
        if (specs==null){
            return "";
        }
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getTomorrowMaxAgree() {
        if (tomorrowMaxAgree==null){
            return "";
        }
        return tomorrowMaxAgree;
    }

    public void setTomorrowMaxAgree(String tomorrowMaxAgree) {
        this.tomorrowMaxAgree = tomorrowMaxAgree;
    }

    public String getMaxAgree() {
        if (maxAgree==null){
            return "";
        }
        return maxAgree;
    }

    public void setMaxAgree(String maxAgree) {
        this.maxAgree = maxAgree;
    }

    public String getTodayAgree() {
        // Defaults to "0" rather than "", so Integer.parseInt(getTodayAgree()) gives 0 when the
        // value is missing, whereas the same call on getMaxAgree() would throw
        // NumberFormatException.
        if (todayAgree==null){
            return "0";
        }
        return todayAgree;
    }

    public void setTodayAgree(String todayAgree) {
        this.todayAgree = todayAgree;
    }

    public String getShipperGoodsType() {
        if (shipperGoodsType==null){
            return "";
        }
        return shipperGoodsType;
    }

    public void setShipperGoodsType(String shipperGoodsType) {
        this.shipperGoodsType = shipperGoodsType;
    }

    public String getShipperGoodsDetailType() {
        if (shipperGoodsDetailType==null){
            return "";
        }
        return shipperGoodsDetailType;
    }

    public void setShipperGoodsDetailType(String shipperGoodsDetailType) {
        this.shipperGoodsDetailType = shipperGoodsDetailType;
    }

    public String getShipperGoodsDetailTypeName() {
        // Falls back only on null, unlike the TextUtils.isEmpty check in
        // ShouHuoListEntity.DataBean. A detail name of "" is returned as "", while null yields
        // shipperGoodsTypeName, which may itself be null.
        if (shipperGoodsDetailTypeName == null) {
            return shipperGoodsTypeName;
        }
        return shipperGoodsDetailTypeName;
    }

    public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName) {
        this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
    }

    public double getShipperGoodsPrice() {
        return shipperGoodsPrice;
    }

    public void setShipperGoodsPrice(double shipperGoodsPrice) {
        this.shipperGoodsPrice = shipperGoodsPrice;
    }

    public String getFromCode() {
        if (fromCode==null){
            return "";
        }
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getToCode() {
        if (toCode==null){
            return "";
        }
        return toCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    /**
     * No default, so this returns null when the message was never set.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returned unchanged, null included, unlike the getter of the same name in
     * ShouHuoListEntity.DataBean, which returns "".
     */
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

    public double getShipperGoodsFormLongitude() {
        return shipperGoodsFormLongitude;
    }

    public void setShipperGoodsFormLongitude(double shipperGoodsFormLongitude) {
        this.shipperGoodsFormLongitude = shipperGoodsFormLongitude;
    }

    /**
     * The model code is a string returned as set, so compare it against the listed codes as
     * strings.
     */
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

    public double getShipperGoodsUnitPrice() {
        return shipperGoodsUnitPrice;
    }

    public void setShipperGoodsUnitPrice(double shipperGoodsUnitPrice) {
        this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
    }

    public String getShipperGoodsToAddress() {
        return shipperGoodsToAddress;
    }

    public void setShipperGoodsToAddress(String shipperGoodsToAddress) {
        this.shipperGoodsToAddress = shipperGoodsToAddress;
    }

    public double getShipperGoodsFormLatitude() {
        return shipperGoodsFormLatitude;
    }

    public void setShipperGoodsFormLatitude(double shipperGoodsFormLatitude) {
        this.shipperGoodsFormLatitude = shipperGoodsFormLatitude;
    }

    public double getShipperGoodsToLongitude() {
        return shipperGoodsToLongitude;
    }

    public void setShipperGoodsToLongitude(double shipperGoodsToLongitude) {
        this.shipperGoodsToLongitude = shipperGoodsToLongitude;
    }

    /**
     * A free string returned as stored; this class defines no values for it and gives no null
     * default.
     */
    public String getShipperGoodsHandling() {
        return shipperGoodsHandling;
    }

    public void setShipperGoodsHandling(String shipperGoodsHandling) {
        this.shipperGoodsHandling = shipperGoodsHandling;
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

    public String getShipperGoodsWeight() {
        return shipperGoodsWeight;
    }

    public void setShipperGoodsWeight(String shipperGoodsWeight) {
        this.shipperGoodsWeight = shipperGoodsWeight;
    }

    public int getShipperGoodsVehicleType() {
        return shipperGoodsVehicleType;
    }

    public void setShipperGoodsVehicleType(int shipperGoodsVehicleType) {
        this.shipperGoodsVehicleType = shipperGoodsVehicleType;
    }

    public String getShipperGoodsFormAdderss() {
        return shipperGoodsFormAdderss;
    }

    public void setShipperGoodsFormAdderss(String shipperGoodsFormAdderss) {
        this.shipperGoodsFormAdderss = shipperGoodsFormAdderss;
    }

    public double getShipperGoodsToLatitude() {
        return shipperGoodsToLatitude;
    }

    public void setShipperGoodsToLatitude(double shipperGoodsToLatitude) {
        this.shipperGoodsToLatitude = shipperGoodsToLatitude;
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
}
