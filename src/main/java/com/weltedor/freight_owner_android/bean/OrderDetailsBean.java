/*
 * Carries the details of one freight order as a serializable value object: fees, route endpoints
 * with coordinates, cargo, driver or fleet contacts, audit and payment state, and receipt image
 * paths. Each getter returns its own field, except the goods name getter, which falls back to the
 * goods type name. Many String getters swap null for "" or "0", and the server address getter
 * swaps it for a fixed default, while the other String getters may return null. The seven fields
 * declared last have getters only, so no method here assigns them. Numbers that were never set
 * read as 0 or 0.0.
 */
package com.weltedor.freight_owner_android.bean;

import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderDetailsBean implements Serializable {
    /**
     * Like feeInfo below, this is described as freight; the two are separate fields with separate
     * accessors, so setting one never updates the other.
     */
    private double shipperFeeInfo;//运费
    private int isManyTime;//是否是第一次司机接单
    private int manyTime;//多少次接单
    private int orderType;
    /**
     * Kept as a String code rather than an int, so comparisons must use string values such as "1"
     * against it; its getter turns null into "0".
     */
    private String agentAuditState;//审核状态0审核中1审核通过2审核不通过
    private String agentAuditCause;//审核原因
    private double shipperAmount;//货主实收金额
    private double oilMoney;//加油金额
    private String formPeople;//发货人
    private String toPeople;//收货人
    private String collectionDriverPhone;//汇款方银行预留司机手机号
    private double oilRate;//加油费比例
    private int payType;//支付方式：1自己支付2客户支付
    private int orderIsFleet;//1车队车辆2个人
    private String captainName;//车长姓名
    private String fleetPhoto;//车队照片
    private String captainPhone;
    private String message;//司机给的留言
    private String shipperGoodsDetailTypeName;//货物名称
    private double shipperGoodsUnitPrice;//运费单价
    private double feeInfo;//运费
    /**
     * Stored as text even though it is a count, so callers must parse it before doing arithmetic.
     */
    private String shipperGoodsSumExes;// 货物数（总数量）
    private double quantity;
    private double loadAmount;//装货费
    private double unloadAmount;//卸货费
    private int platformId;//平台id
    private String platformName;//平台名
    /**
     * A primitive, so an order with no driver id set reads as 0, which callers cannot tell apart
     * from a real id of 0.
     */
    private int orderDriverId;//司机ID
    private String orderCaptainReturnPic;//车长回单
    private String orderDistance;//公里数
    private String shipperGoodsFormProvince;//始发地省
    private String shipperGoodsToProvince;//目的地省
    private String serverAddress;//图片服务器域名
    private String carPlateNumber;//车牌号
    private int orderState;
    private String orderDriverReturnPic;
    private String orderShipperReturnPic;//回单
    /**
     * Coordinates are primitives, so a location that was never set reads as 0.0, indistinguishable
     * from a real zero coordinate.
     */
    private double shipperGoodsToLongitude;//目的地货物经纬度
    private double shipperGoodsServiceRate;//服务费
    private String orderDriverAgreement;//协议
    private String companyPayDriverTime;//支付给司机的时间
    private String orderReceiveTime;//司机接货时间
    private String orderArriveTime;//司机卸货时间
    private String orderLoadDate;//发车时间
    private String orderLoadTime;//承运时间
    private String shipperGoodsNeedCarModel;//车型
    private String shipperGoodsNeedCarLength;//车长
    private String shipperGoodsWeight;//货物重量
    private String shipperGoodsVolume;//货物体积
    private String shipperGoodsFormAdderss;//始发地
    private String shipperGoodsToAddress;//收货地
    private double shipperGoodsFormLatitude;
    private double shipperGoodsFormLongitude;
    private double shipperGoodsToLatitude;
    private String shipperGoodsFormCity;
    private String shipperGoodsToCity;
    private String shipperGoodsToArea;
    private String shipperGoodsFormArea;
    private String driverName;
    private String driverPhoto;
    private String driverPhone;
    private String orderNum;
    private String shipperGoodsTypeName;//货物类型名称
    private int code;//请求码
    private String collectionDriverName;//汇款方银行预留司机姓名
    private String shipperGoodsExesUnit;//货物费用单位

    public double getShipperFeeInfo() {
        return shipperFeeInfo;
    }

    /**
     * Stores the value without any check, so negative or NaN amounts pass through unchanged to
     * every later reader.
     */
    public void setShipperFeeInfo(double shipperFeeInfo) {
        this.shipperFeeInfo = shipperFeeInfo;
    }

    public int getIsManyTime() {
        return isManyTime;
    }

    public void setIsManyTime(int isManyTime) {
        this.isManyTime = isManyTime;
    }

    public int getManyTime() {
        return manyTime;
    }

    public void setManyTime(int manyTime) {
        this.manyTime = manyTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Null reads as "0", so an order whose audit state was never set is reported with the same
     * code as one under review, per the field's code list.
     */
    public String getAgentAuditState() {
        return agentAuditState == null ? "0" : agentAuditState;
    }

    public void setAgentAuditState(String agentAuditState) {
        this.agentAuditState = agentAuditState;
    }

    /**
     * Null becomes "", letting callers concatenate or compare the cause without a null check
     * first.
     */
    public String getAgentAuditCause() {
        return agentAuditCause == null ? "" : agentAuditCause;
    }

    public void setAgentAuditCause(String agentAuditCause) {
        this.agentAuditCause = agentAuditCause;
    }

    public double getShipperAmount() {
        return shipperAmount;
    }

    public void setShipperAmount(double shipperAmount) {
        this.shipperAmount = shipperAmount;
    }

    public double getOilMoney() {
        return oilMoney;
    }

    public void setOilMoney(double oilMoney) {
        this.oilMoney = oilMoney;
    }

    /**
     * Same null-to-empty rule as the audit cause; the receiver, collection phone and name, plate
     * number, agreement, payment and receive and arrive time, order number and goods expense unit
     * getters follow it too.
     */
    public String getFormPeople() {
        return formPeople == null ? "" : formPeople;
    }

    public void setFormPeople(String formPeople) {
        this.formPeople = formPeople;
    }

    public String getToPeople() {
        return toPeople == null ? "" : toPeople;
    }

    public void setToPeople(String toPeople) {
        this.toPeople = toPeople;
    }

    public String getCollectionDriverPhone() {
        return collectionDriverPhone == null ? "" : collectionDriverPhone;
    }

    public void setCollectionDriverPhone(String collectionDriverPhone) {
        this.collectionDriverPhone = collectionDriverPhone;
    }

    public double getOilRate() {
        return oilRate;
    }

    /**
     * Stored exactly as given; nothing here ties the rate to oilMoney, so changing one never
     * recomputes the other.
     */
    public void setOilRate(double oilRate) {
        this.oilRate = oilRate;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getOrderIsFleet() {
        return orderIsFleet;
    }

    public void setOrderIsFleet(int orderIsFleet) {
        this.orderIsFleet = orderIsFleet;
    }

    /**
     * Returned as stored, so unlike the sender and receiver names this may be null; the fleet
     * photo, captain phone and message getters behave the same way.
     */
    public String getCaptainName() {
        return captainName;
    }

    public void setCaptainName(String captainName) {
        this.captainName = captainName;
    }

    public String getFleetPhoto() {
        return fleetPhoto;
    }

    public void setFleetPhoto(String fleetPhoto) {
        this.fleetPhoto = fleetPhoto;
    }

    public String getCaptainPhone() {
        return captainPhone;
    }

    public void setCaptainPhone(String captainPhone) {
        this.captainPhone = captainPhone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Falls back to the goods type name only when the detail name is null. For example, detail
     * null and type name "steel" returns "steel". A non-null detail name wins even if blank, and
     * if both are null the result is null.
     */
    public String getShipperGoodsDetailTypeName() {
        return shipperGoodsDetailTypeName == null ? shipperGoodsTypeName : shipperGoodsDetailTypeName;
    }

    public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName) {
        this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
    }

    public double getShipperGoodsUnitPrice() {
        return shipperGoodsUnitPrice;
    }

    public void setShipperGoodsUnitPrice(double shipperGoodsUnitPrice) {
        this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
    }

    public double getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(double feeInfo) {
        this.feeInfo = feeInfo;
    }

    /**
     * Defaults to "0" rather than "", so a caller that parses an unset total with
     * Double.parseDouble gets 0.0. An empty string would throw NumberFormatException, and null
     * would throw NullPointerException.
     */
    public String getShipperGoodsSumExes() {
        return shipperGoodsSumExes == null ? "0" : shipperGoodsSumExes;
    }

    public void setShipperGoodsSumExes(String shipperGoodsSumExes) {
        this.shipperGoodsSumExes = shipperGoodsSumExes;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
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

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getOrderDriverId() {
        return orderDriverId;
    }

    public void setOrderDriverId(int orderDriverId) {
        this.orderDriverId = orderDriverId;
    }

    public String getOrderCaptainReturnPic() {
        return orderCaptainReturnPic;
    }

    public void setOrderCaptainReturnPic(String orderCaptainReturnPic) {
        this.orderCaptainReturnPic = orderCaptainReturnPic;
    }

    public String getOrderDistance() {
        return orderDistance;
    }

    public void setOrderDistance(String orderDistance) {
        this.orderDistance = orderDistance;
    }

    public String getShipperGoodsFormProvince() {
        return shipperGoodsFormProvince;
    }

    public void setShipperGoodsFormProvince(String shipperGoodsFormProvince) {
        this.shipperGoodsFormProvince = shipperGoodsFormProvince;
    }

    public String getShipperGoodsToProvince() {
        return shipperGoodsToProvince;
    }

    public void setShipperGoodsToProvince(String shipperGoodsToProvince) {
        this.shipperGoodsToProvince = shipperGoodsToProvince;
    }

    /**
     * When unset, a fixed built-in address is returned, so callers always receive a non-null base
     * address. Calling the setter with null restores that default rather than clearing the value.
     */
    public String getServerAddress() {
        return serverAddress == null ? "https://bucket.example" : serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getCarPlateNumber() {
        return carPlateNumber == null ? "" : carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderDriverReturnPic() {
        return orderDriverReturnPic;
    }

    public void setOrderDriverReturnPic(String orderDriverReturnPic) {
        this.orderDriverReturnPic = orderDriverReturnPic;
    }

    public double getShipperGoodsToLongitude() {
        return shipperGoodsToLongitude;
    }

    public void setShipperGoodsToLongitude(double shipperGoodsToLongitude) {
        this.shipperGoodsToLongitude = shipperGoodsToLongitude;
    }

    public double getShipperGoodsServiceRate() {
        return shipperGoodsServiceRate;
    }

    public void setShipperGoodsServiceRate(double shipperGoodsServiceRate) {
        this.shipperGoodsServiceRate = shipperGoodsServiceRate;
    }

    public String getOrderDriverAgreement() {
        return orderDriverAgreement == null ? "" : orderDriverAgreement;
    }

    public void setOrderDriverAgreement(String orderDriverAgreement) {
        this.orderDriverAgreement = orderDriverAgreement;
    }

    /**
     * Time values stay as strings in whatever format they were set in. Null reads as "" here, but
     * the load date and load time getters return null when unset.
     */
    public String getCompanyPayDriverTime() {
        return companyPayDriverTime == null ? "" : companyPayDriverTime;
    }

    public void setCompanyPayDriverTime(String companyPayDriverTime) {
        this.companyPayDriverTime = companyPayDriverTime;
    }

    public String getOrderReceiveTime() {
        return orderReceiveTime == null ? "" : orderReceiveTime;
    }

    public void setOrderReceiveTime(String orderReceiveTime) {
        this.orderReceiveTime = orderReceiveTime;
    }

    public String getOrderArriveTime() {
        return orderArriveTime == null ? "" : orderArriveTime;
    }

    public void setOrderArriveTime(String orderArriveTime) {
        this.orderArriveTime = orderArriveTime;
    }

    public String getOrderLoadDate() {
        return orderLoadDate;
    }

    public void setOrderLoadDate(String orderLoadDate) {
        this.orderLoadDate = orderLoadDate;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getDriverName() {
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCollectionDriverName() {
        return collectionDriverName == null ? "" : collectionDriverName;
    }

    public void setCollectionDriverName(String collectionDriverName) {
        this.collectionDriverName = collectionDriverName;
    }

    public String getShipperGoodsExesUnit() {
        return shipperGoodsExesUnit == null ? "" : shipperGoodsExesUnit;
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

    public double getShipperGoodsFormLongitude() {
        return shipperGoodsFormLongitude;
    }

    public void setShipperGoodsFormLongitude(double shipperGoodsFormLongitude) {
        this.shipperGoodsFormLongitude = shipperGoodsFormLongitude;
    }

    /**
     * An unset order number reads as "", so a caller checking for a missing number must test for
     * emptiness, not null.
     */
    public String getOrderNum() {
        return orderNum == null ? "" : orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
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

    public String getOrderLoadTime() {
        return orderLoadTime;
    }

    public void setOrderLoadTime(String orderLoadTime) {
        this.orderLoadTime = orderLoadTime;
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

    /**
     * Weight and volume are text, not numbers, and come back without a null default, so parsing
     * them needs a null check first.
     */
    public String getShipperGoodsWeight() {
        return shipperGoodsWeight;
    }

    public void setShipperGoodsWeight(String shipperGoodsWeight) {
        this.shipperGoodsWeight = shipperGoodsWeight;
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

    /**
     * These fields are declared after the accessors and have getters but no setters in this class.
     */
    private String shipperGoodsHandling;//装卸方式
    private String shipperGoodsPaymentType;//付款方式
    private int orderOverdue;//是否超时
    private String orderModifyTime;//修改(取消)时间
    private String fleetName;//车队名称
    private int cancelType;//取消类型
    private int oilStatus;//油费支付状态

    /**
     * Returns the raw value, which stays null unless the field is filled by something other than
     * this class's methods.
     */
    public String getShipperGoodsHandling() {
        return shipperGoodsHandling;
    }

    public String getShipperGoodsPaymentType() {
        return shipperGoodsPaymentType;
    }

    /**
     * A primitive, so it reads 0 until assigned, as do the cancel type and oil status below.
     */
    public int getOrderOverdue() {
        return orderOverdue;
    }

    public String getOrderModifyTime() {
        return orderModifyTime;
    }

    public String getFleetName() {
        return fleetName;
    }

    public int getCancelType() {
        return cancelType;
    }

    /**
     * With no setter here, this stays at 0 for any instance built only through this class's
     * methods.
     */
    public int getOilStatus() {
        return oilStatus;
    }
}
