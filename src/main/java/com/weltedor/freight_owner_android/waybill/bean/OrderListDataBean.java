/*
 * Models one order row as Gson fills it from JSON; unlike the other beans it does not extend
 * HostDataBean. Most String getters trim the raw value and substitute a default when
 * DataUtils.isNullString flags it. The defaults are an empty string for text and ids, "0" for the
 * state codes kept as strings, and "0.00" for money and quantity. A few getters add a fixed prefix
 * or default text instead, and orderCarrierId and orderReconRefuseMsg are returned raw, possibly
 * null. Numeric and boolean fields get no such handling and read as Java defaults when absent.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.google.gson.annotations.SerializedName;
import com.weltedor.tools.util.DataUtils;

public class OrderListDataBean {

    private String formProvince;
    private String formCity;
    private String formArea;
    private String formAddress;
    /**
     * The coordinate pair stays one string. Nothing here splits or parses it, and its getter gives
     * an empty string when unset.
     */
    private String fromLonLat;
    private String toProvince;
    private String toCity;
    private String toArea;
    private String toAddress;
    private String toLonLat;
    /**
     * Unlike the other ids, this one has no fallback in its getter.
     */
    private String orderCarrierId;
    /**
     * Plain boolean that reads false when the JSON omits it.
     */
    private boolean selectedStatus;//是否选中
    private String orderReconRefuseMsg;
    /**
     * agentAuditState, warningState and orderWarning are string codes whose getters fall back to
     * "0", while receiverAuditState falls back to an empty string.
     */
    private String agentAuditState;
    /**
     * Int state fields like these read 0 when the JSON omits them, so a sent 0 cannot be told
     * apart from a missing value.
     */
    private int depositPayState;
    private int platformDepositPayState;
    private int orderCarState;
    private String warningState;
    private String orderWarning;
    private int isTransitCheck;
    private int orderIsFleet;

    private String orderId;                 //订单id
    private String orderNum;                //订单编号
    private int orderState;                 //订单状态
    private int shipperGoodsTransportType;  //货物运输类别

    private int accountProgress;            //对账进度
    private int evaluateRank;               //货主评价
    private int platformPayment;        //平台是否有支付
    private int companyPayPlatformState;
    private int accountType;
    private String accountTypeName;

    private String platformId;              //平台编号

    private String driverId;                //司机id
    private String driverName;              //司机名称
    private String driverPhone;             //司机电话
    private String driverPhoto;             //司机头像
    private String carPlateNumber;          //车牌号

    @SerializedName("proxDriverName")
    private String proxyDriverName;         //实际司机
    @SerializedName("proxDriverPhone")
    private String proxyDriverPhone;        //实际电话
    /**
     * This field keeps the prox spelling of the key, so Gson fills it by name without an
     * annotation.
     */
    private int proxDriverAccountProgress;  //实际司机状态

    private String fleetName;               //车队
    private String fleetPhoto;
    private String receiverAuditState;

    private String shipperGoodsDetailTypeName;//具体货物
    /**
     * Quantity is held as a string and shares the "0.00" fallback of the money fields.
     */
    private String shipperGoodsActualNum;   //货物数量
    private String loadAmount;              //货主预扣运费
    private String unloadAmount;            //司机预扣运费
    private String depositAmount;           //预付款
    private String platformDepositAmount;   //平台预付款

    private String companyId;

    private String orderShipperReturnPic;   //货主回单
    private String orderDriverReturnPic;    //司机回单

    private int isAuto;
    private int isManyTime;

    private String totalAmount; //总运费
    /**
     * The only double here; it reads 0.0 when absent and gets no string default.
     */
    private double feeInfoRate; //服务费比例
    private String feeInfo;     //服务费
    private String shipperAmount;   //货补费
    private String driverMoney;     //本班应结算
    /**
     * captainCommission and brokerAmount fall back to "0.00" in their getters like the other
     * amounts.
     */
    private String captainCommission;
    private String brokerAmount;

    private String handleMessage;   //订单合同
    private String orderPayMsg;     //交易结果说明

    public String getFormProvince() {
        // Trimming happens only on the read path. The stored field keeps any surrounding spaces,
        // and setters store whatever they are given, including null.
        return DataUtils.isNullString(formProvince) ? "" : formProvince.trim();
    }

    public void setFormProvince(String formProvince) {
        this.formProvince = formProvince;
    }

    public String getFormCity() {
        return DataUtils.isNullString(formCity) ? "" : formCity.trim();
    }

    public void setFormCity(String formCity) {
        this.formCity = formCity;
    }

    public String getFormArea() {
        return DataUtils.isNullString(formArea) ? "" : formArea.trim();
    }

    public void setFormArea(String formArea) {
        this.formArea = formArea;
    }

    public String getFormAddress() {
        return DataUtils.isNullString(formAddress) ? "" : formAddress.trim();
    }

    public void setFormAddress(String formAddress) {
        this.formAddress = formAddress;
    }

    public String getFromLonLat() {
        return DataUtils.isNullString(fromLonLat) ? "" : fromLonLat.trim();
    }

    public void setFromLonLat(String fromLonLat) {
        this.fromLonLat = fromLonLat;
    }

    public String getToProvince() {
        return DataUtils.isNullString(toProvince) ? "" : toProvince.trim();
    }

    public void setToProvince(String toProvince) {
        this.toProvince = toProvince;
    }

    public String getToCity() {
        return DataUtils.isNullString(toCity) ? "" : toCity.trim();
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToArea() {
        return DataUtils.isNullString(toArea) ? "" : toArea.trim();
    }

    public void setToArea(String toArea) {
        this.toArea = toArea;
    }

    public String getToAddress() {
        return DataUtils.isNullString(toAddress) ? "" : toAddress.trim();
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToLonLat() {
        return DataUtils.isNullString(toLonLat) ? "" : toLonLat.trim();
    }

    public void setToLonLat(String toLonLat) {
        this.toLonLat = toLonLat;
    }

    /**
     * A missing id reads as an empty string rather than null, so emptiness, not null, is the check
     * that works on these getters.
     */
    public String getOrderId() {
        return DataUtils.isNullString(orderId) ? "" : orderId.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return DataUtils.isNullString(orderNum) ? "" : orderNum.trim();
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderCarState() {
        return orderCarState;
    }

    public void setOrderCarState(int orderCarState) {
        this.orderCarState = orderCarState;
    }

    public int getShipperGoodsTransportType() {
        return shipperGoodsTransportType;
    }

    public void setShipperGoodsTransportType(int shipperGoodsTransportType) {
        this.shipperGoodsTransportType = shipperGoodsTransportType;
    }

    public int getAccountProgress() {
        return accountProgress;
    }

    public void setAccountProgress(int accountProgress) {
        this.accountProgress = accountProgress;
    }

    public int getEvaluateRank() {
        return evaluateRank;
    }

    public void setEvaluateRank(int evaluateRank) {
        this.evaluateRank = evaluateRank;
    }

    public int getPlatformPayment() {
        return platformPayment;
    }

    public void setPlatformPayment(int platformPayment) {
        this.platformPayment = platformPayment;
    }

    public int getCompanyPayPlatformState() {
        return companyPayPlatformState;
    }

    public void setCompanyPayPlatformState(int companyPayPlatformState) {
        this.companyPayPlatformState = companyPayPlatformState;
    }

    public int getDepositPayState() {
        return depositPayState;
    }

    public void setDepositPayState(int depositPayState) {
        this.depositPayState = depositPayState;
    }

    public int getPlatformDepositPayState() {
        return platformDepositPayState;
    }

    public void setPlatformDepositPayState(int platformDepositPayState) {
        this.platformDepositPayState = platformDepositPayState;
    }

    public String getAgentAuditState() {
        // A missing code reads as "0", the same as a code the server sent as "0".
        return DataUtils.isNullString(agentAuditState) ? "0" : agentAuditState.trim();
    }

    public void setAgentAuditState(String agentAuditState) {
        this.agentAuditState = agentAuditState;
    }

    public String getWarningState() {
        return DataUtils.isNullString(warningState) ? "0" : warningState.trim();
    }

    public void setWarningState(String warningState) {
        this.warningState = warningState;
    }

    public String getOrderWarning() {
        return DataUtils.isNullString(orderWarning) ? "0" : orderWarning.trim();
    }

    public void setOrderWarning(String orderWarning) {
        this.orderWarning = orderWarning;
    }

    public int getIsTransitCheck() {
        return isTransitCheck;
    }

    public void setIsTransitCheck(int isTransitCheck) {
        this.isTransitCheck = isTransitCheck;
    }

    public int getOrderIsFleet() {
        return orderIsFleet;
    }

    public void setOrderIsFleet(int orderIsFleet) {
        this.orderIsFleet = orderIsFleet;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public int getIsManyTime() {
        return isManyTime;
    }

    public void setIsManyTime(int isManyTime) {
        this.isManyTime = isManyTime;
    }

    public String getPlatformId() {
        return DataUtils.isNullString(platformId) ? "" : platformId.trim();
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * platformName is declared below its accessors; field position has no effect on Java access or
     * on Gson mapping.
     */
    public String getPlatformName() {
        return DataUtils.isNullString(platformName) ? "" : platformName.trim();
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    private String platformName;            //平台名称

    public String getCompanyId() {
        return DataUtils.isNullString(companyId) ? "" : companyId.trim();
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDriverId() {
        return DataUtils.isNullString(driverId) ? "" : driverId.trim();
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        // Puts a fixed label and a hyphen before the trimmed name, so " ab " reads as the label
        // followed by "-ab". With no name, the label plus a fixed suffix comes back. The result is
        // never empty, so this getter cannot show whether a driver name was sent.
        return DataUtils.isNullString(driverName) ? "货运通-司机" : "货运通-" + driverName.trim();
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return DataUtils.isNullString(driverPhone) ? "" : driverPhone.trim();
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverPhoto() {
        return DataUtils.isNullString(driverPhoto) ? "" : driverPhoto.trim();
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getCarPlateNumber() {
        return DataUtils.isNullString(carPlateNumber) ? "" : carPlateNumber.trim();
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getProxyDriverName() {
        // Reads the value Gson mapped from the proxDriverName key; empty string when absent.
        return DataUtils.isNullString(proxyDriverName) ? "" : proxyDriverName.trim();
    }

    public void setProxyDriverName(String proxyDriverName) {
        this.proxyDriverName = proxyDriverName;
    }

    public String getProxyDriverPhone() {
        // Reads the value mapped from proxDriverPhone, trimmed, or an empty string when absent.
        return DataUtils.isNullString(proxyDriverPhone) ? "" : proxyDriverPhone.trim();
    }

    public void setProxyDriverPhone(String proxyDriverPhone) {
        this.proxyDriverPhone = proxyDriverPhone;
    }

    public String getReceiverAuditState() {
        return DataUtils.isNullString(receiverAuditState) ? "" : receiverAuditState.trim();
    }

    public void setReceiverAuditState(String receiverAuditState) {
        this.receiverAuditState = receiverAuditState;
    }

    public int getProxDriverAccountProgress() {
        return proxDriverAccountProgress;
    }

    public void setProxDriverAccountProgress(int proxDriverAccountProgress) {
        this.proxDriverAccountProgress = proxDriverAccountProgress;
    }

    public String getFleetName() {
        // Works like getDriverName with its own fixed fallback suffix, so a missing fleet name
        // cannot be detected through this getter either.
        return DataUtils.isNullString(fleetName) ? "货运通-车队" : "货运通-" + fleetName.trim();
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public String getFleetPhoto() {
        return DataUtils.isNullString(fleetPhoto) ? "" : fleetPhoto.trim();
    }

    public void setFleetPhoto(String fleetPhoto) {
        this.fleetPhoto = fleetPhoto;
    }

    public String getOrderShipperReturnPic() {
        // Falls back to an empty string, unlike the raw getters in GetOrderReturnPicDataBean.
        return DataUtils.isNullString(orderShipperReturnPic) ? "" : orderShipperReturnPic.trim();
    }

    public void setOrderShipperReturnPic(String orderShipperReturnPic) {
        this.orderShipperReturnPic = orderShipperReturnPic;
    }

    public String getOrderDriverReturnPic() {
        return DataUtils.isNullString(orderDriverReturnPic) ? "" : orderDriverReturnPic.trim();
    }

    public void setOrderDriverReturnPic(String orderDriverReturnPic) {
        this.orderDriverReturnPic = orderDriverReturnPic;
    }

    public String getShipperGoodsDetailTypeName() {
        return DataUtils.isNullString(shipperGoodsDetailTypeName) ? "" : shipperGoodsDetailTypeName.trim();
    }

    public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName) {
        this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
    }

    public String getShipperGoodsActualNum() {
        // The quantity shares the "0.00" fallback, so an absent quantity and a sent zero look
        // alike.
        return DataUtils.isNullString(shipperGoodsActualNum) ? "0.00" : shipperGoodsActualNum.trim();
    }

    public void setShipperGoodsActualNum(String shipperGoodsActualNum) {
        this.shipperGoodsActualNum = shipperGoodsActualNum;
    }

    public String getLoadAmount() {
        // Amounts stay strings. The "0.00" fallback keeps an absent value parseable as a number,
        // but a sent value is only trimmed, never validated or reformatted.
        return DataUtils.isNullString(loadAmount) ? "0.00" : loadAmount.trim();
    }

    public void setLoadAmount(String loadAmount) {
        this.loadAmount = loadAmount;
    }

    public String getUnloadAmount() {
        return DataUtils.isNullString(unloadAmount) ? "0.00" : unloadAmount.trim();
    }

    public void setUnloadAmount(String unloadAmount) {
        this.unloadAmount = unloadAmount;
    }

    public String getDepositAmount() {
        return DataUtils.isNullString(depositAmount) ? "0.00" : depositAmount.trim();
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getPlatformDepositAmount() {
        return DataUtils.isNullString(platformDepositAmount) ? "0.00" : platformDepositAmount.trim();
    }

    public void setPlatformDepositAmount(String platformDepositAmount) {
        this.platformDepositAmount = platformDepositAmount;
    }

    public double getFeeInfoRate() {
        // Returned as stored; there is no fallback beyond the Java default of 0.0.
        return feeInfoRate;
    }

    public void setFeeInfoRate(double feeInfoRate) {
        this.feeInfoRate = feeInfoRate;
    }

    public String getFeeInfo() {
        return DataUtils.isNullString(feeInfo) ? "0.00" : feeInfo.trim();
    }

    public void setFeeInfo(String feeInfo) {
        this.feeInfo = feeInfo;
    }

    public String getTotalAmount() {
        // Total fare, trimmed or "0.00"; nothing here checks it against the fee, driver or subsidy
        // amounts.
        return DataUtils.isNullString(totalAmount) ? "0.00" : totalAmount.trim();
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getShipperAmount() {
        return DataUtils.isNullString(shipperAmount) ? "0.00" : shipperAmount.trim();
    }

    public void setShipperAmount(String shipperAmount) {
        this.shipperAmount = shipperAmount;
    }

    public String getDriverMoney() {
        return DataUtils.isNullString(driverMoney) ? "0.00" : driverMoney.trim();
    }

    public void setDriverMoney(String driverMoney) {
        this.driverMoney = driverMoney;
    }

    public String getBrokerAmount() {
        return DataUtils.isNullString(brokerAmount) ? "0.00" : brokerAmount.trim();
    }

    public void setBrokerAmount(String brokerAmount) {
        this.brokerAmount = brokerAmount;
    }

    public String getCaptainCommission() {
        return DataUtils.isNullString(captainCommission) ? "0.00" : captainCommission.trim();
    }

    public void setCaptainCommission(String captainCommission) {
        this.captainCommission = captainCommission;
    }

    public String getHandleMessage() {
        // An empty string when absent, so callers can display it without a null check.
        return DataUtils.isNullString(handleMessage) ? "" : handleMessage.trim();
    }

    public void setHandleMessage(String handleMessage) {
        this.handleMessage = handleMessage;
    }

    public String getOrderPayMsg() {
        // With no message this returns a fixed success text, so a missing message reads the same
        // as one reporting success.
        return DataUtils.isNullString(orderPayMsg) ? "交易成功" : orderPayMsg.trim();
    }

    public void setOrderPayMsg(String orderPayMsg) {
        this.orderPayMsg = orderPayMsg;
    }

    public int getAccountType() {
        // Raw int code that reads 0 when absent; its readable label comes from getAccountTypeName.
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountTypeName() {
        // Falls back to a fixed unknown label rather than an empty string, so the result is never
        // empty.
        return DataUtils.isNullString(accountTypeName) ? "未知" : accountTypeName.trim();
    }

    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }

    public String getOrderCarrierId() {
        // Returned raw: null when the JSON omits it, and not trimmed.
        return orderCarrierId;
    }

    public void setOrderCarrierId(String orderCarrierId) {
        this.orderCarrierId = orderCarrierId;
    }

    public String getOrderReconRefuseMsg() {
        // Also raw, so a missing refusal message is null rather than an empty string.
        return orderReconRefuseMsg;
    }

    public void setOrderReconRefuseMsg(String orderReconRefuseMsg) {
        this.orderReconRefuseMsg = orderReconRefuseMsg;
    }

    public boolean isSelectedStatus() {
        // Reads the flag as stored; it is false unless the JSON or setSelectedStatus sets it.
        return selectedStatus;
    }

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}
