/*
 * Holds a list of goods-source records parsed into a bean that extends HostDataBean, plus a
 * current counter. Each record is a DataBean whose String getters never hand back raw stored text:
 * when DataUtils.isNullString flags a field they return a fixed fallback, otherwise the trimmed
 * text. Setters store values untouched. Numeric fields are plain primitives, so an absent number
 * reads as 0 or 0.0. The nested ShipperGoodDataBean carries per-record counts and amounts, reached
 * through DataBean.getShipperGoodData, which, like getData, substitutes a fresh default object
 * when nothing was set.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the current counter and the record list to what HostDataBean provides.
 */
public class SourceOfGoodsDataBean extends HostDataBean {

    /**
     * Plain int with no range check; it reads 0 until setCurrent is called.
     */
    private int                    current;
    /**
     * May be null; readers go through getData, which hides the null from callers.
     */
    private List<DataBean>         data;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<DataBean> getData() {
        // A null list yields a new empty ArrayList that is not stored in the field, so each such
        // call returns a different list and items added to it are lost; call setData to attach a
        // list that later reads share. A non-null list is returned directly, so changes made
        // through it do show up in this bean.
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * Stores the reference as given, including null, which getData then turns into an empty list
     * on every read.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One goods-source record. String getters normalize on read rather than on write, so the raw
     * value from a setter or from parsing stays in the field and each get trims it again.
     */
    public static class DataBean {

        /**
         * Starts at 1 on an instance built with new, whereas every other int field here starts at
         * 0; setIsAuto replaces it.
         */
        private int                    isAuto = 1;
        private long                   orderCreateTime;
        private String                 platformName;
        private ShipperGoodDataBean    shipperGoodData;
        private double                 shipperGoodsActualNum;
        private double                 shipperGoodsDeposit;
        private int                    shipperGoodsDiscuss;
        private String                 shipperGoodsFormAddress;
        private String                 shipperGoodsFormArea;
        private String                 shipperGoodsFormCity;
        /**
         * Coordinates are primitive doubles, so a record with no coordinates reads 0.0, which
         * cannot be told apart from a real value of 0.0.
         */
        private double                 shipperGoodsFormLatitude;
        private double                 shipperGoodsFormLongitude;
        private String                 shipperGoodsFormProvince;
        private String                 shipperGoodsHandleName;
        private long                   shipperGoodsHandleTime;
        private String                 shipperGoodsId;
        private String                 shipperGoodsNeedCarLength;
        private String                 shipperGoodsNeedCarModel;
        private String                 shipperGoodsPrice;
        private String                 shipperGoodsRemark;
        private int                    shipperGoodsStateType;
        private String                 shipperGoodsToAddress;
        private String                 shipperGoodsToArea;
        private String                 shipperGoodsToCity;
        private double                 shipperGoodsToLatitude;
        private double                 shipperGoodsToLongitude;
        private String                 shipperGoodsToProvince;
        private int                    shipperGoodsTransportType;
        private String                 shipperGoodsType;
        private String                 shipperGoodsTypeName;
        private long                   shipperGoodsUnloadTime;
        private String                 goodsSourceCode;
        private int                    isManyTime;
        private int                    platformPayment;
        private String                 shipperGoodsExesUnit;
        private String                 shipperGoodsDetailType;
        private String                 shipperGoodsDetailTypeName;
        private String                 handlingMode;
        private String                 companyName2;
        // 是否要票
        private int                    isTicket;

        public ShipperGoodDataBean getShipperGoodData() {
            // When no ShipperGoodDataBean is set, this returns a new one with all counts and
            // amounts at zero. That object is not stored, so values set on it leave this record
            // unchanged.
            return shipperGoodData == null ? new ShipperGoodDataBean() : shipperGoodData;
        }

        public void setShipperGoodData(ShipperGoodDataBean shipperGoodData) {
            this.shipperGoodData = shipperGoodData;
        }

        public String getShipperGoodsFormProvince() {
            // Pattern shared by the String getters: when DataUtils.isNullString flags the field, a
            // fallback is returned, otherwise the text with leading and trailing whitespace
            // removed, e.g. " Jiangsu " becomes "Jiangsu"; here the fallback is an empty string.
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

        public String getShipperGoodsId() {
            // The id falls back to an empty string rather than null. Callers that need a real id
            // must therefore test for emptiness, not for null.
            return DataUtils.isNullString(shipperGoodsId) ? "" : shipperGoodsId.trim();
        }

        public void setShipperGoodsId(String shipperGoodsId) {
            this.shipperGoodsId = shipperGoodsId;
        }

        public String getGoodsSourceCode() {
            // Unlike most String getters, this falls back to "0" instead of an empty string. For
            // example, an unset code reads as "0" and " 12 " reads as "12".
            return DataUtils.isNullString(goodsSourceCode) ? "0" : goodsSourceCode.trim();
        }

        public void setGoodsSourceCode(String goodsSourceCode) {
            this.goodsSourceCode = goodsSourceCode;
        }

        public String getShipperGoodsType() {
            return DataUtils.isNullString(shipperGoodsType) ? "" : shipperGoodsType.trim();
        }

        public void setShipperGoodsType(String shipperGoodsType) {
            this.shipperGoodsType = shipperGoodsType;
        }

        public String getShipperGoodsTypeName() {
            return DataUtils.isNullString(shipperGoodsTypeName) ? "" : shipperGoodsTypeName.trim();
        }

        public void setShipperGoodsTypeName(String shipperGoodsTypeName) {
            this.shipperGoodsTypeName = shipperGoodsTypeName;
        }

        public String getShipperGoodsDetailType() {
            return DataUtils.isNullString(shipperGoodsDetailType) ? "" : shipperGoodsDetailType.trim();
        }

        public void setShipperGoodsDetailType(String shipperGoodsDetailType) {
            this.shipperGoodsDetailType = shipperGoodsDetailType;
        }

        public String getShipperGoodsDetailTypeName() {
            // Falls back to getShipperGoodsTypeName rather than to a constant, so the chain is
            // detail name, then type name, then empty string. For example, an unset detail name
            // with type name " Coal " returns "Coal"; with both unset it returns an empty string.
            return DataUtils.isNullString(shipperGoodsDetailTypeName) ? getShipperGoodsTypeName() : shipperGoodsDetailTypeName.trim();
        }

        public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName) {
            this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
        }

        public String getShipperGoodsNeedCarLength() {
            return DataUtils.isNullString(shipperGoodsNeedCarLength) ? "" : shipperGoodsNeedCarLength.trim();
        }

        public void setShipperGoodsNeedCarLength(String shipperGoodsNeedCarLength) {
            this.shipperGoodsNeedCarLength = shipperGoodsNeedCarLength;
        }

        public String getShipperGoodsNeedCarModel() {
            return DataUtils.isNullString(shipperGoodsNeedCarModel) ? "" : shipperGoodsNeedCarModel.trim();
        }

        public void setShipperGoodsNeedCarModel(String shipperGoodsNeedCarModel) {
            this.shipperGoodsNeedCarModel = shipperGoodsNeedCarModel;
        }

        public double getShipperGoodsActualNum() {
            // Returned exactly as stored; no rounding or unit is applied here, and an unset amount
            // reads 0.0.
            return shipperGoodsActualNum;
        }

        public void setShipperGoodsActualNum(double shipperGoodsActualNum) {
            this.shipperGoodsActualNum = shipperGoodsActualNum;
        }

        public String getShipperGoodsExesUnit() {
            return DataUtils.isNullString(shipperGoodsExesUnit) ? "" : shipperGoodsExesUnit.trim();
        }

        public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
            this.shipperGoodsExesUnit = shipperGoodsExesUnit;
        }

        public String getShipperGoodsPrice() {
            // Falls back to "0.00" and keeps the price as text. It is not parsed here, so a
            // non-numeric value passes through, only trimmed.
            return DataUtils.isNullString(shipperGoodsPrice) ? "0.00" : shipperGoodsPrice.trim();
        }

        public void setShipperGoodsPrice(String shipperGoodsPrice) {
            this.shipperGoodsPrice = shipperGoodsPrice;
        }

        public int getShipperGoodsDiscuss() {
            return shipperGoodsDiscuss;
        }

        public void setShipperGoodsDiscuss(int shipperGoodsDiscuss) {
            this.shipperGoodsDiscuss = shipperGoodsDiscuss;
        }

        public double getShipperGoodsDeposit() {
            return shipperGoodsDeposit;
        }

        public void setShipperGoodsDeposit(double shipperGoodsDeposit) {
            this.shipperGoodsDeposit = shipperGoodsDeposit;
        }

        public String getHandlingMode() {
            return DataUtils.isNullString(handlingMode) ? "" : handlingMode.trim();
        }

        public void setHandlingMode(String handlingMode) {
            this.handlingMode = handlingMode;
        }

        public String getShipperGoodsRemark() {
            return DataUtils.isNullString(shipperGoodsRemark) ? "" : shipperGoodsRemark.trim();
        }

        public void setShipperGoodsRemark(String shipperGoodsRemark) {
            this.shipperGoodsRemark = shipperGoodsRemark;
        }

        public int getShipperGoodsTransportType() {
            // Transport type, state type, discuss, platform payment and the many-time flag are raw
            // ints returned without any mapping to labels here; an unset value reads 0.
            return shipperGoodsTransportType;
        }

        public void setShipperGoodsTransportType(int shipperGoodsTransportType) {
            this.shipperGoodsTransportType = shipperGoodsTransportType;
        }

        public int getPlatformPayment() {
            return platformPayment;
        }

        public void setPlatformPayment(int platformPayment) {
            this.platformPayment = platformPayment;
        }

        public int getIsManyTime() {
            return isManyTime;
        }

        public void setIsManyTime(int isManyTime) {
            this.isManyTime = isManyTime;
        }

        public int getIsAuto() {
            return isAuto;
        }

        public void setIsAuto(int isAuto) {
            this.isAuto = isAuto;
        }

        public String getPlatformName() {
            return DataUtils.isNullString(platformName) ? "" : platformName.trim();
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public int getShipperGoodsStateType() {
            return shipperGoodsStateType;
        }

        public void setShipperGoodsStateType(int shipperGoodsStateType) {
            this.shipperGoodsStateType = shipperGoodsStateType;
        }

        public String getShipperGoodsHandleName() {
            // Falls back to the placeholder text "暂无" rather than an empty string, so the result
            // can be displayed directly. Code checking whether a handler is present must compare
            // against that text, because the result is never empty for a missing name.
            return DataUtils.isNullString(shipperGoodsHandleName) ? "暂无" : shipperGoodsHandleName.trim();
        }

        public void setShipperGoodsHandleName(String shipperGoodsHandleName) {
            this.shipperGoodsHandleName = shipperGoodsHandleName;
        }

        public long getShipperGoodsHandleTime() {
            // Times are primitive longs returned with no conversion here; an unset time reads 0.
            return shipperGoodsHandleTime;
        }

        public void setShipperGoodsHandleTime(long shipperGoodsHandleTime) {
            this.shipperGoodsHandleTime = shipperGoodsHandleTime;
        }

        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(long orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public long getShipperGoodsUnloadTime() {
            return shipperGoodsUnloadTime;
        }

        public void setShipperGoodsUnloadTime(long shipperGoodsUnloadTime) {
            this.shipperGoodsUnloadTime = shipperGoodsUnloadTime;
        }

        public String getCompanyName2() {
            // Follows the same trim-or-empty rule as the address and name getters above.
            return DataUtils.isNullString(companyName2) ? "" : companyName2.trim();
        }

        public void setCompanyName2(String companyName2) {
            this.companyName2 = companyName2;
        }

        public int getIsTicket() {
            // Returned as stored with no mapping; a record that never had it set reads 0.
            return isTicket;
        }

        public void setIsTicket(int isTicket) {
            this.isTicket = isTicket;
        }
    }

    /**
     * Counts and amounts attached to one record. Unlike DataBean it applies no defaults or
     * trimming: every getter returns its field as stored, and the fallback instance built by
     * getShipperGoodData reads all zeros.
     */
    public static class ShipperGoodDataBean {

        private int    dqxyYd;
        private int    dsdYd;
        private int    dshYd;
        private int    dshhYd;
        // 待支付运费订单数
        private int    dzfYd;
        /**
         * Primitive double with no unit conversion here; it reads 0.0 when unset.
         */
        private double orderDistance;
        // 吨数
        private double quantity;
        // 总金额
        private double totalAmount;
        // 已完成订单数
        private int    ywcYd;
        // 总订单数
        private int    zYd;

        public int getDshhYd() {
            return dshhYd;
        }

        public void setDshhYd(int dshhYd) {
            this.dshhYd = dshhYd;
        }

        public int getYwcYd() {
            return ywcYd;
        }

        public void setYwcYd(int ywcYd) {
            this.ywcYd = ywcYd;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getDzfYd() {
            return dzfYd;
        }

        public void setDzfYd(int dzfYd) {
            this.dzfYd = dzfYd;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getOrderDistance() {
            return orderDistance;
        }

        public void setOrderDistance(double orderDistance) {
            this.orderDistance = orderDistance;
        }

        public int getDshYd() {
            return dshYd;
        }

        public void setDshYd(int dshYd) {
            this.dshYd = dshYd;
        }

        /**
         * The accessor pair for zYd is spelled with a capital Z (getZYd, setZYd) while the field
         * itself starts with a lowercase z.
         */
        public int getZYd() {
            return zYd;
        }

        public void setZYd(int zYd) {
            this.zYd = zYd;
        }

        public int getDsdYd() {
            return dsdYd;
        }

        public void setDsdYd(int dsdYd) {
            this.dsdYd = dsdYd;
        }

        public int getDqxyYd() {
            return dqxyYd;
        }

        public void setDqxyYd(int dqxyYd) {
            this.dqxyYd = dqxyYd;
        }
    }
}
