/*
 * Holds the detail fields of one waybill as a bean extending HostDataBean, where setters store
 * values unchanged and getters apply every default and formatting on read. Most string getters
 * return a fixed fallback when DataUtils.isNullString flags the value and the trimmed text
 * otherwise, so callers can bind results without null checks. Some getters build display text
 * instead: the two photo getters prepend a storage base URL, the name getters add a fixed prefix,
 * and the distance, sum and handle-message getters reformat the value. Numeric fields are
 * primitives, so a field never set reads as 0 or 0.0.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.freight_owner_android.bean.ShipperGoodsWaybillAddressBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class WaybillDetailDataBean extends HostDataBean{


   /**
    * The captain name and phone are read through getters that apply the same prefix and
    * empty-string fallbacks used for the driver fields.
    */
   private String captainName;
   private String captainPhone;
   private double captainCommission;


   private double quantity;
   private String fleetPhoto;
   private String fleetName;
   private int platformId;
   private String platformName;
   private String orderId;
   private String orderNum;
   private int orderState;
   private int orderCarState;
   private int orderIsFleet;
   private int isAuto;
   private int agentAuditState;
   private int warningState;
   private int orderWarning;


   /**
    * The deposit and company payment states are raw ints passed through unchanged; this class
    * gives no meaning to their values.
    */
   private int shipperDepositPayState;
   private int platformDepositPayState;
   private int brokerDepositPayState;
   private int companyPayPlatformState;
   private double shipperDepositAmount;
   private double platformDepositAmount;

   /**
    * A caller reading this list through its getter never sees null, because the getter substitutes
    * an empty list.
    */
   private List<ShipperGoodsWaybillAddressBean> shipperGoodsSwaybillAddress;
   private String orderDriverReturnPic;
   private String orderShipperReturnPic;
   private String driverPhoto;
   private String driverName;
   private String driverPhone;
   private String carPlateNumber;

   private String collectionDriverName;
   private String collectionDriverPhone;

   private int shipperGoodsTransportType;
   private String shipperGoodsTypeName;
   private String shipperGoodsDetailTypeName;
   private String shipperGoodsExesUnit;
   private double shipperGoodsExes;
   private double shipperGoodsFinalPrice;
   private double shipperGoodsPrice;
   private String shipperGoodsSumExes;
   private double shipperGoodsRangeTon;
   private double shipperGoodsRiseTon;
   private double shipperAmount;
   private double loadAmount;
   private double unloadAmount;
   private int isManyTime;
   private int manyTime;
   private double feeInfo;
   private double brokerAmount;
   private int isTransitCheck;
   private String shipperGoodsFormProvince;
   private String shipperGoodsFormCity;
   private String shipperGoodsFormArea;
   private String shipperGoodsFormAddress;
   private double shipperGoodsFormLatitude;
   private double shipperGoodsFormLongitude;
   private String shipperGoodsToProvince;
   private String shipperGoodsToCity;
   private String shipperGoodsToArea;
   private String shipperGoodsToAddress;
   private double shipperGoodsToLatitude;
   private double shipperGoodsToLongitude;
   private String orderDistance;
   private String orderDriverAgreement;
   private String orderArriveTime;
   private String orderReceiveTime;
   private String companyPayPlatformTime;
   private String handleMessage;
   private String auditRemark;
   private double shipperGoodsMoney;

   public String getShipperGoodsFormProvince() {
      // The province, city, area and address getters for both ends follow one rule: "" when the
      // value is flagged missing, otherwise the trimmed text, e.g. " Hebei " becomes "Hebei".
      return DataUtils.isNullString(shipperGoodsFormProvince) ? "" : shipperGoodsFormProvince.trim();
   }

   public void setShipperGoodsFormProvince(String shipperGoodsFormProvince) {
      this.shipperGoodsFormProvince = shipperGoodsFormProvince;
   }

   public String getShipperGoodsFormCity() {
      return DataUtils.isNullString(shipperGoodsFormCity) ? "" : shipperGoodsFormCity.trim();
   }

   public void setShipperGoodsFormCity(String shipperGoodsFormCity) {
      this.shipperGoodsFormCity = shipperGoodsFormCity;
   }

   public String getShipperGoodsFormArea() {
      return DataUtils.isNullString(shipperGoodsFormArea) ? "" : shipperGoodsFormArea.trim();
   }

   public void setShipperGoodsFormArea(String shipperGoodsFormArea) {
      this.shipperGoodsFormArea = shipperGoodsFormArea;
   }

   public String getShipperGoodsFormAddress() {
      return DataUtils.isNullString(shipperGoodsFormAddress) ? "" : shipperGoodsFormAddress.trim();
   }

   public void setShipperGoodsFormAddress(String shipperGoodsFormAddress) {
      this.shipperGoodsFormAddress = shipperGoodsFormAddress;
   }

   /**
    * Coordinates are returned as stored; an unset value reads 0.0.
    */
   public double getShipperGoodsFormLatitude() {
      return shipperGoodsFormLatitude;
   }

   public void setShipperGoodsFormLatitude(double shipperGoodsFormLatitude) {
      this.shipperGoodsFormLatitude = shipperGoodsFormLatitude;
   }

   public double getShipperGoodsFormLongitude() {
      return shipperGoodsFormLongitude;
   }

   public void setShipperGoodsFormLongitude(double shipperGoodsFormLongitude) {
      this.shipperGoodsFormLongitude = shipperGoodsFormLongitude;
   }

   public String getShipperGoodsToProvince() {
      return DataUtils.isNullString(shipperGoodsToProvince) ? "" : shipperGoodsToProvince.trim();
   }

   public void setShipperGoodsToProvince(String shipperGoodsToProvince) {
      this.shipperGoodsToProvince = shipperGoodsToProvince;
   }

   public String getShipperGoodsToCity() {
      return DataUtils.isNullString(shipperGoodsToCity) ? "" : shipperGoodsToCity.trim();
   }

   public void setShipperGoodsToCity(String shipperGoodsToCity) {
      this.shipperGoodsToCity = shipperGoodsToCity;
   }

   public String getShipperGoodsToArea() {
      return DataUtils.isNullString(shipperGoodsToArea) ? "" : shipperGoodsToArea.trim();
   }

   public void setShipperGoodsToArea(String shipperGoodsToArea) {
      this.shipperGoodsToArea = shipperGoodsToArea;
   }

   public String getShipperGoodsToAddress() {
      return DataUtils.isNullString(shipperGoodsToAddress) ? "" : shipperGoodsToAddress.trim();
   }

   public void setShipperGoodsToAddress(String shipperGoodsToAddress) {
      this.shipperGoodsToAddress = shipperGoodsToAddress;
   }

   public double getShipperGoodsToLatitude() {
      return shipperGoodsToLatitude;
   }

   public void setShipperGoodsToLatitude(double shipperGoodsToLatitude) {
      this.shipperGoodsToLatitude = shipperGoodsToLatitude;
   }

   public double getShipperGoodsToLongitude() {
      return shipperGoodsToLongitude;
   }

   public void setShipperGoodsToLongitude(double shipperGoodsToLongitude) {
      this.shipperGoodsToLongitude = shipperGoodsToLongitude;
   }

   public String getOrderDistance() {
      // The result is always wrapped as "约" + value + "km", e.g. " 12.5 " gives "约12.5km", and a
      // missing value gives "约0.00km", so the text is never empty.
      return DataUtils.isNullString(orderDistance) ? "约0.00km" : "约" + orderDistance.trim() + "km";
   }

   public void setOrderDistance(String orderDistance) {
      this.orderDistance = orderDistance;
   }

   public List<ShipperGoodsWaybillAddressBean> getShipperGoodsSwaybillAddress() {
      // When the field is null, a new empty list is returned on each call, so items added to it
      // are not kept. Otherwise the stored list itself is returned, so changes to it show up in
      // this bean.
      return shipperGoodsSwaybillAddress == null ? new ArrayList<>() : shipperGoodsSwaybillAddress;
   }

   public void setShipperGoodsSwaybillAddress(List<ShipperGoodsWaybillAddressBean> shipperGoodsSwaybillAddress) {
      this.shipperGoodsSwaybillAddress = shipperGoodsSwaybillAddress;
   }

   public String getOrderDriverReturnPic() {
      // Unlike most string getters, the two return-picture getters apply no default or trimming,
      // so they can return null.
      return orderDriverReturnPic;
   }

   public void setOrderDriverReturnPic(String orderDriverReturnPic) {
      this.orderDriverReturnPic = orderDriverReturnPic;
   }

   public String getOrderShipperReturnPic() {
      return orderShipperReturnPic;
   }

   public void setOrderShipperReturnPic(String orderShipperReturnPic) {
      this.orderShipperReturnPic = orderShipperReturnPic;
   }

   public String getDriverPhoto() {
      // A missing photo gives "" rather than a bare base URL. Otherwise the trimmed stored path is
      // appended to the fixed storage base, so a stored value of "a/b.jpg" becomes that base
      // followed by "a/b.jpg".
      if (DataUtils.isNullString(driverPhoto)){
         return "";
      }else {
         return "https://storage.example/" + driverPhoto.trim();
      }
   }

   public void setDriverPhoto(String driverPhoto) {
      this.driverPhoto = driverPhoto;
   }

   public String getDriverName() {
      // The result is never empty: the trimmed name is joined after a fixed hyphenated prefix, and
      // a missing name gives that prefix followed by "司机".
      return DataUtils.isNullString(driverName) ? "运易达-司机" : "运易达-" + driverName.trim();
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

   public String getCarPlateNumber() {
      // A missing plate gives the notice text "未设置车辆信息" instead of "", so a caller cannot test for
      // emptiness to detect it.
      return DataUtils.isNullString(carPlateNumber) ? "未设置车辆信息" : carPlateNumber.trim();
   }

   public void setCarPlateNumber(String carPlateNumber) {
      this.carPlateNumber = carPlateNumber;
   }

   public String getCaptainName() {
      // This uses the same prefix pattern as the driver name, falling back to the prefix followed
      // by "运力辅助".
      return DataUtils.isNullString(captainName) ? "运易达-运力辅助" : "运易达-" + captainName.trim();
   }

   public void setCaptainName(String captainName) {
      this.captainName = captainName;
   }

   public String getCaptainPhone() {
      return DataUtils.isNullString(captainPhone) ? "" : captainPhone.trim();
   }

   public void setCaptainPhone(String captainPhone) {
      this.captainPhone = captainPhone;
   }

   public String getFleetPhoto() {
      // This follows the driver photo rule: "" when missing, otherwise the storage base URL plus
      // the trimmed path.
      if (DataUtils.isNullString(fleetPhoto)){
         return "";
      }else {
         return "https://storage.example/" + fleetPhoto.trim();
      }
   }

   public void setFleetPhoto(String fleetPhoto) {
      this.fleetPhoto = fleetPhoto;
   }

   public String getFleetName() {
      // This uses the same prefix pattern as the driver and captain names, falling back to the
      // prefix followed by "车队".
      return DataUtils.isNullString(fleetName) ? "运易达-车队" : "运易达-" + fleetName.trim();
   }

   public void setFleetName(String fleetName) {
      this.fleetName = fleetName;
   }

   public int getPlatformId() {
      return platformId;
   }

   public void setPlatformId(int platformId) {
      this.platformId = platformId;
   }

   public String getPlatformName() {
      return DataUtils.isNullString(platformName) ? "" : platformName.trim();
   }

   public void setPlatformName(String platformName) {
      this.platformName = platformName;
   }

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

   public int getAgentAuditState() {
      return agentAuditState;
   }

   public void setAgentAuditState(int agentAuditState) {
      this.agentAuditState = agentAuditState;
   }

   public int getWarningState() {
      return warningState;
   }

   public void setWarningState(int warningState) {
      this.warningState = warningState;
   }

   public int getOrderWarning() {
      return orderWarning;
   }

   public void setOrderWarning(int orderWarning) {
      this.orderWarning = orderWarning;
   }

   public String getCollectionDriverName() {
      // A missing collection driver name yields "暂无", while its phone getter below returns the raw
      // value, possibly null.
      return DataUtils.isNullString(collectionDriverName) ? "暂无" : collectionDriverName.trim();
   }

   public void setCollectionDriverName(String collectionDriverName) {
      this.collectionDriverName = collectionDriverName;
   }

   public String getCollectionDriverPhone() {
      return collectionDriverPhone;
   }

   public void setCollectionDriverPhone(String collectionDriverPhone) {
      this.collectionDriverPhone = collectionDriverPhone;
   }

   public int getShipperGoodsTransportType() {
      return shipperGoodsTransportType;
   }

   public void setShipperGoodsTransportType(int shipperGoodsTransportType) {
      this.shipperGoodsTransportType = shipperGoodsTransportType;
   }

   public String getShipperGoodsTypeName() {
      return DataUtils.isNullString(shipperGoodsTypeName) ? "" : shipperGoodsTypeName.trim();
   }

   public void setShipperGoodsTypeName(String shipperGoodsTypeName) {
      this.shipperGoodsTypeName = shipperGoodsTypeName;
   }

   public String getShipperGoodsDetailTypeName() {
      // A missing detail type falls back to the type name getter, which itself falls back to "".
      // So with detail null and type " Coal " the result is "Coal", and with both missing it is
      // "".
      return DataUtils.isNullString(shipperGoodsDetailTypeName) ? getShipperGoodsTypeName(): shipperGoodsDetailTypeName.trim();
   }

   public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName) {
      this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
   }

   public String getShipperGoodsExesUnit() {
      return DataUtils.isNullString(shipperGoodsExesUnit) ? "" : shipperGoodsExesUnit.trim();
   }

   public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
      this.shipperGoodsExesUnit = shipperGoodsExesUnit;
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

   public double getQuantity() {
      return quantity;
   }

   public void setQuantity(double quantity) {
      this.quantity = quantity;
   }

   public double getShipperGoodsPrice() {
      return shipperGoodsPrice;
   }

   public void setShipperGoodsPrice(double shipperGoodsPrice) {
      this.shipperGoodsPrice = shipperGoodsPrice;
   }

   public double getShipperGoodsFinalPrice() {
      return shipperGoodsFinalPrice;
   }

   public void setShipperGoodsFinalPrice(double shipperGoodsFinalPrice) {
      this.shipperGoodsFinalPrice = shipperGoodsFinalPrice;
   }

   public double getFeeInfo() {
      return feeInfo;
   }

   public void setFeeInfo(double feeInfo) {
      this.feeInfo = feeInfo;
   }

   public String getShipperGoodsSumExes() {
      // Missing values and the exact strings "0", "0.0" and "0.000" all normalise to "0.00"; any
      // other value is returned trimmed, e.g. "12.5 " gives "12.5". The zero comparison is made on
      // the untrimmed string, so " 0 " is not matched and comes back as "0".
      if (DataUtils.isNullString(shipperGoodsSumExes)) {
         return "0.00";
      }else {
         if ("0".equals(shipperGoodsSumExes) || "0.0".equals(shipperGoodsSumExes) || "0.000".equals(shipperGoodsSumExes)){
            return "0.00";
         }else {
            return shipperGoodsSumExes.trim();
         }
      }
   }

   public void setShipperGoodsSumExes(String shipperGoodsSumExes) {
      this.shipperGoodsSumExes = shipperGoodsSumExes;
   }

   public double getShipperAmount() {
      return shipperAmount;
   }

   public void setShipperAmount(double shipperAmount) {
      this.shipperAmount = shipperAmount;
   }

   public double getShipperGoodsExes() {
      return shipperGoodsExes;
   }

   public void setShipperGoodsExes(double shipperGoodsExes) {
      this.shipperGoodsExes = shipperGoodsExes;
   }

   public double getBrokerAmount() {
      return brokerAmount;
   }

   public void setBrokerAmount(double brokerAmount) {
      this.brokerAmount = brokerAmount;
   }

   public double getCaptainCommission() {
      return captainCommission;
   }

   public void setCaptainCommission(double captainCommission) {
      this.captainCommission = captainCommission;
   }

   public int getIsTransitCheck() {
      return isTransitCheck;
   }

   public void setIsTransitCheck(int isTransitCheck) {
      this.isTransitCheck = isTransitCheck;
   }

   public int getShipperDepositPayState() {
      return shipperDepositPayState;
   }

   public void setShipperDepositPayState(int shipperDepositPayState) {
      this.shipperDepositPayState = shipperDepositPayState;
   }

   public int getPlatformDepositPayState() {
      return platformDepositPayState;
   }

   public void setPlatformDepositPayState(int platformDepositPayState) {
      this.platformDepositPayState = platformDepositPayState;
   }

   public int getBrokerDepositPayState() {
      return brokerDepositPayState;
   }

   public void setBrokerDepositPayState(int brokerDepositPayState) {
      this.brokerDepositPayState = brokerDepositPayState;
   }

   public double getShipperDepositAmount() {
      return shipperDepositAmount;
   }

   public void setShipperDepositAmount(double shipperDepositAmount) {
      this.shipperDepositAmount = shipperDepositAmount;
   }

   public double getPlatformDepositAmount() {
      return platformDepositAmount;
   }

   public void setPlatformDepositAmount(double platformDepositAmount) {
      this.platformDepositAmount = platformDepositAmount;
   }

   public int getCompanyPayPlatformState() {
      return companyPayPlatformState;
   }

   public void setCompanyPayPlatformState(int companyPayPlatformState) {
      this.companyPayPlatformState = companyPayPlatformState;
   }

   public double getShipperGoodsRangeTon() {
      return shipperGoodsRangeTon;
   }

   public void setShipperGoodsRangeTon(double shipperGoodsRangeTon) {
      this.shipperGoodsRangeTon = shipperGoodsRangeTon;
   }

   public double getShipperGoodsRiseTon() {
      return shipperGoodsRiseTon;
   }

   public void setShipperGoodsRiseTon(double shipperGoodsRiseTon) {
      this.shipperGoodsRiseTon = shipperGoodsRiseTon;
   }

   public double getShipperGoodsMoney() {
      return shipperGoodsMoney;
   }

   public void setShipperGoodsMoney(double shipperGoodsMoney) {
      this.shipperGoodsMoney = shipperGoodsMoney;
   }

   public String getOrderDriverAgreement() {
      // The agreement, arrive time, receive time and company pay time getters all fall back to
      // "未知" and otherwise return the trimmed text.
      return DataUtils.isNullString(orderDriverAgreement) ? "未知" : orderDriverAgreement.trim();
   }

   public void setOrderDriverAgreement(String orderDriverAgreement) {
      this.orderDriverAgreement = orderDriverAgreement;
   }

   public String getOrderArriveTime() {
      return DataUtils.isNullString(orderArriveTime) ? "未知" : orderArriveTime.trim();
   }

   public void setOrderArriveTime(String orderArriveTime) {
      this.orderArriveTime = orderArriveTime;
   }

   public String getOrderReceiveTime() {
      return DataUtils.isNullString(orderReceiveTime) ? "未知" : orderReceiveTime.trim();
   }

   public void setOrderReceiveTime(String orderReceiveTime) {
      this.orderReceiveTime = orderReceiveTime;
   }

   public String getCompanyPayPlatformTime() {
      return DataUtils.isNullString(companyPayPlatformTime) ? "未知" : companyPayPlatformTime.trim();
   }

   public void setCompanyPayPlatformTime(String companyPayPlatformTime) {
      this.companyPayPlatformTime = companyPayPlatformTime;
   }

   public String getHandleMessage() {
      // Trimming happens before the comma check, so "a,b, " first becomes "a,b," and then "a,b".
      // Only one trailing comma is removed: "a,," gives "a,". A value of just "," gives "".
      if (DataUtils.isNullString(handleMessage)) {
         return "暂无";
      }else {
         String msg = handleMessage.trim();
         if (msg.endsWith(",")){
            msg = msg.substring(0, msg.length() - 1);
         }
         return msg;
      }
   }

   public void setHandleMessage(String handleMessage) {
      this.handleMessage = handleMessage;
   }

   public String getAuditRemark() {
      // A missing remark gives "" rather than a placeholder word.
      return DataUtils.isNullString(auditRemark) ? "" : auditRemark.trim();
   }

   public void setAuditRemark(String auditRemark) {
      this.auditRemark = auditRemark;
   }


}
