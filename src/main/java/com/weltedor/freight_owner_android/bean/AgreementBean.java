/*
 * Holds one freight order's agreement details in a single object: the shipper, the goods and their
 * pricing, the route with its province, city and area parts, load and unload times, fees, the
 * driver, the vehicle and an optional fleet. It also carries code and message values. There is no
 * logic beyond accessors. Most string getters return "" when the field is null. A subset returns
 * the stored value unchanged and can still return null. Numeric fields are primitives, so unset
 * values read as 0 or 0.0.
 */
package com.weltedor.freight_owner_android.bean;

public class AgreementBean {


    private String shipperPhoto;

    private String shipperPhone;

    private String shipperName;

    /**
     * code and message sit beside the order data; their getters turn null into "", so a check like
     * getCode().equals(x) cannot throw when the value was never set.
     */
    private String code;
    private String message;

    /**
     * Total and unit price are doubles, so an unset price reads as 0.0 and cannot be told apart
     * from a real zero.
     */
    private double shipperGoodsSumExes;//运费总金额

    private double shipperGoodsUnitPrice;//运费单价

    /**
     * Weight and volume are kept as text rather than numbers, and their getters return "" when
     * null, so any caller that parses them must handle an empty string.
     */
    private String shipperGoodsWeight;//吨
    private String shipperGoodsVolume;//立方米

    private String shipperGoodsNeedCarModel;//需要车型

    private String shipperGoodsNeedCarLength;//需要车长

    private String shipperGoodsVehicleType;//库型

    private String shipperGoodsExesUnit;//  结算单位

    private String shipperGoodsFormAdderss;        //始发地

    private String shipperGoodsToAddress;        //到达地

    private String orderNum;           //订单编号

    private String shipperGoodsTypeName;        //货物类型

    private String companyName;         //公司名称

    private String shipperGoodsFormProvince;          //始发地省
    private String shipperGoodsFormCity;              //市
    private String shipperGoodsFormArea;              //区


    private String shipperGoodsToProvince;        //到达地省
    private String shipperGoodsToCity;            //到达地市
    private String shipperGoodsToArea;           //到达地区
    private String serverAddress;

    /**
     * orderState is a primitive int, so an order whose state was never set reads as 0.
     */
    private int orderState;

    private String orderShipperAgreement;

    private String orderDriverAgreement;

    /**
     * Load and unload each keep date and time as separate strings; a caller wanting one value must
     * join them itself, and each part comes back as "" when missing.
     */
    private String orderLoadDate;          //装货时间

    private String orderLoadTime;

    private String orderUnloadDate;        //卸货时间

    private String orderUnloadTime;

    private String orderOverdue;              //超期费

    private String orderAppoint;                          //约定费用




    private String driverPhoto;

    private String driverPhone;

    private String driverName;

    private String carPlateNumber;

    private String carLength;

    private String shipperGoodsDetailTypeName;



    private String fleetPhoto;//车队照片

    private String fleetName;//车队名称

    private String captainName;//车队队长名称

    private String captainPhone;//车队队长电话

    /**
     * The flag is a String, not a boolean, so compare it with "1".equals(getOrderIsFleet()); that
     * getter returns null when the field is unset.
     */
    private String orderIsFleet;//车队标识，0代表没有，1代表有车队


    //油卡费率
    private double oilRate;

    //支付类型
    private int payType;


    /**
     * payType is an int and oilRate a double; both read as 0 when never set, and this class gives
     * no meaning to particular values.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getOilRate() {
        return oilRate;
    }

    public void setOilRate(double oilRate) {
        this.oilRate = oilRate;
    }

    /**
     * This getter and the four fleet and captain getters below return the field unchanged, so
     * unlike most string getters here they can return null.
     */
    public String getOrderIsFleet() {
        return orderIsFleet;
    }

    public void setOrderIsFleet(String orderIsFleet) {
        this.orderIsFleet = orderIsFleet;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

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

    /**
     * Returned unchanged and may be null, unlike the goods weight, volume and type getters further
     * down.
     */
    public String getShipperGoodsVehicleType() {
        return shipperGoodsVehicleType;
    }

    public void setShipperGoodsVehicleType(String shipperGoodsVehicleType) {
        this.shipperGoodsVehicleType = shipperGoodsVehicleType;
    }

    /**
     * Unit price and total are stored independently; no setter recomputes one from the other, so
     * callers must keep them consistent.
     */
    public double getShipperGoodsUnitPrice() {
        return shipperGoodsUnitPrice;
    }

    public void setShipperGoodsUnitPrice(double shipperGoodsUnitPrice) {
        this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
    }

    public double getShipperGoodsSumExes() {
        return shipperGoodsSumExes;
    }

    public void setShipperGoodsSumExes(double shipperGoodsSumExes) {
        this.shipperGoodsSumExes = shipperGoodsSumExes;
    }

    public String getShipperGoodsDetailTypeName() {

        // Falls back to the raw shipperGoodsTypeName field, not its ""-substituting getter. With
        // detail null and type "steel" it returns "steel", and with both null it returns null.
        return shipperGoodsDetailTypeName==null?shipperGoodsTypeName:shipperGoodsDetailTypeName;
    }

    public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName) {
        this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
    }

    /**
     * Both address getters return the stored text unchanged and may return null. The province,
     * city and area parts have their own ""-substituting getters.
     */
    public String getShipperGoodsFormAdderss() {
        return shipperGoodsFormAdderss;
    }

    public void setShipperGoodsFormAdderss(String shipperGoodsFormAdderss) {
        this.shipperGoodsFormAdderss = shipperGoodsFormAdderss;
    }

    public String getShipperGoodsToAddress() {
        return shipperGoodsToAddress;
    }

    public void setShipperGoodsToAddress(String shipperGoodsToAddress) {
        this.shipperGoodsToAddress = shipperGoodsToAddress;
    }



    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    /**
     * Required car model and length are returned as stored and may be null.
     */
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

    /**
     * Null is mapped to "" here and in every getter below except getOrderNum.
     */
    public String getCode() {
        return code == null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message==null?"":message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServerAddress() {
        return serverAddress==null?"":serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * orderNum is not substituted and comes back null if it was never set.
     */
    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * The origin and destination province, city and area getters all map null to "". Concatenating
     * province "A", null city and area "C" therefore gives "AC", not text containing "null".
     */
    public String getShipperGoodsFormProvince() {
        return shipperGoodsFormProvince==null?"":shipperGoodsFormProvince;
    }

    public void setShipperGoodsFormProvince(String shipperGoodsFormProvince) {
        this.shipperGoodsFormProvince = shipperGoodsFormProvince;
    }

    public String getShipperGoodsFormCity() {
        return shipperGoodsFormCity==null?"":shipperGoodsFormCity;
    }

    public void setShipperGoodsFormCity(String shipperGoodsFormCity) {
        this.shipperGoodsFormCity = shipperGoodsFormCity;
    }

    public String getShipperGoodsFormArea() {
        return shipperGoodsFormArea==null?"":shipperGoodsFormArea;
    }

    public void setShipperGoodsFormArea(String shipperGoodsFormArea) {
        this.shipperGoodsFormArea = shipperGoodsFormArea;
    }

    public String getShipperGoodsToProvince() {
        return shipperGoodsToProvince==null?"":shipperGoodsToProvince;
    }

    public void setShipperGoodsToProvince(String shipperGoodsToProvince) {
        this.shipperGoodsToProvince = shipperGoodsToProvince;
    }

    public String getShipperGoodsToCity() {
        return shipperGoodsToCity==null?"":shipperGoodsToCity;
    }

    public void setShipperGoodsToCity(String shipperGoodsToCity) {
        this.shipperGoodsToCity = shipperGoodsToCity;
    }

    public String getShipperGoodsToArea() {
        return shipperGoodsToArea==null?"":shipperGoodsToArea;
    }

    public void setShipperGoodsToArea(String shipperGoodsToArea) {
        this.shipperGoodsToArea = shipperGoodsToArea;
    }

    /**
     * Returns "" rather than null, so an empty weight and a missing weight look the same to
     * callers.
     */
    public String getShipperGoodsWeight() {
        return shipperGoodsWeight==null?"":shipperGoodsWeight;
    }

    public void setShipperGoodsWeight(String shipperGoodsWeight) {
        this.shipperGoodsWeight = shipperGoodsWeight;
    }

    public String getShipperGoodsVolume() {
        return shipperGoodsVolume==null?"":shipperGoodsVolume;
    }

    public void setShipperGoodsVolume(String shipperGoodsVolume) {
        this.shipperGoodsVolume = shipperGoodsVolume;
    }

    public String getCarLength() {
        return carLength==null?"":carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getShipperGoodsExesUnit() {
        return shipperGoodsExesUnit==null?"":shipperGoodsExesUnit;
    }

    public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
        this.shipperGoodsExesUnit = shipperGoodsExesUnit;
    }

    public String getShipperGoodsTypeName() {
        return shipperGoodsTypeName==null?"":shipperGoodsTypeName;
    }

    public void setShipperGoodsTypeName(String shipperGoodsTypeName) {
        this.shipperGoodsTypeName = shipperGoodsTypeName;
    }

    public String getOrderLoadDate() {
        return orderLoadDate==null?"":orderLoadDate;
    }

    public void setOrderLoadDate(String orderLoadDate) {
        this.orderLoadDate = orderLoadDate;
    }

    public String getOrderLoadTime() {
        return orderLoadTime==null?"":orderLoadTime;
    }

    public void setOrderLoadTime(String orderLoadTime) {
        this.orderLoadTime = orderLoadTime;
    }

    public String getOrderUnloadDate() {
        return orderUnloadDate==null?"":orderUnloadDate;
    }

    public void setOrderUnloadDate(String orderUnloadDate) {
        this.orderUnloadDate = orderUnloadDate;
    }

    public String getOrderUnloadTime() {
        return orderUnloadTime==null?"":orderUnloadTime;
    }

    public void setOrderUnloadTime(String orderUnloadTime) {
        this.orderUnloadTime = orderUnloadTime;
    }

    public String getOrderOverdue() {
        return orderOverdue==null?"":orderOverdue;
    }

    public void setOrderOverdue(String orderOverdue) {
        this.orderOverdue = orderOverdue;
    }

    public String getOrderAppoint() {
        return orderAppoint==null?"":orderAppoint;
    }

    public void setOrderAppoint(String orderAppoint) {
        this.orderAppoint = orderAppoint;
    }

    public String getShipperName() {
        return shipperName==null?"":shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperPhone() {
        return shipperPhone==null?"":shipperPhone;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public String getShipperPhoto() {
        return shipperPhoto==null?"":shipperPhoto;
    }

    public void setShipperPhoto(String shipperPhoto) {
        this.shipperPhoto = shipperPhoto;
    }

    public String getCompanyName() {
        return companyName==null?"":companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * The shipper and driver agreement texts are kept separately, and each getter returns "" when
     * its text is absent.
     */
    public String getOrderShipperAgreement() {
        return orderShipperAgreement==null?"":orderShipperAgreement;
    }

    public void setOrderShipperAgreement(String orderShipperAgreement) {
        this.orderShipperAgreement = orderShipperAgreement;
    }

    public String getDriverName() {
        return driverName==null?"":driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone==null?"":driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverPhoto() {
        return driverPhoto==null?"":driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getCarPlateNumber() {
        return carPlateNumber==null?"":carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    /**
     * Like the shipper agreement getter, this maps null to "".
     */
    public String getOrderDriverAgreement() {
        return orderDriverAgreement==null?"":orderDriverAgreement;
    }

    public void setOrderDriverAgreement(String orderDriverAgreement) {
        this.orderDriverAgreement = orderDriverAgreement;
    }



}
