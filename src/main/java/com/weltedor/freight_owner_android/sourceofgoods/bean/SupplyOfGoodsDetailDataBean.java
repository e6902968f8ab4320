/*
 * Holds the response of a goods-source detail request. The outer class extends HostDataBean and
 * carries one nested DataBean, whose fields describe the loading and unloading places, the cargo,
 * vehicle needs, prices, fees and rule flags. Callers read the payload through getData and then
 * through the DataBean getters, which shape raw values for display. Most String getters turn a
 * value that DataUtils.isNullString flags into a fixed default and otherwise trim it, and the two
 * object getters return a fresh empty instance instead of null. Setters store values unchanged, so
 * trimming and defaults happen only on read, and no step depends on call order.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import com.weltedor.freight_owner_android.bean.ShipperGoodsWaybillAddressBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  货源详情
 */
public class SupplyOfGoodsDetailDataBean extends HostDataBean {

    /**
     * Payload object; it stays null until setData stores one, and getData covers that case.
     */
    private DataBean data;

    /**
     * Returns the stored payload, or a new empty DataBean when none is set. That new instance is
     * not kept in data, so each call in the null case yields a different object and values set on
     * it are lost; call setData first when the payload must be filled in locally.
     */
    public DataBean getData() {
        if (data == null) {
            return new DataBean();
        }
        return data;
    }

    /**
     * Stores the reference as given, null included; after a null here, getData again hands out
     * throwaway empty instances.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat record of one goods source with plain get/set access. A DataBean built by its
     * constructor starts with isAuto 1, driverRule 2, ticketRule 2 and every other int, double and
     * long at 0, until a setter changes them. Amounts, quantities and the distance are kept as
     * Strings and reach callers as text, not numbers.
     */
    public static class DataBean {
        /**
         * 是否一车多户　1：是   0：否
         */
        private int isManyTime;
        /**
         * 是否隐藏起运港和目的港　1：是  0：否
         */
        private int isHide;
        /**
         * 是否需要铲车人工及其他费用  1：是   2：否
         */
        private int isAuto = 1;
        /**
         * 是否推荐给司机   1：是   2：否
         */
        private int driverRule = 2;
        /**
         * 回单规则  1：原件   2：电子   3：不收回单
         */
        private int ticketRule = 2;
        /**
         * 是否小额变更  1：小额变更   0：大额变更
         */
        private int smallChangeType = 0;
        /**
         * 是否预支回单费用  1：预支回单费用   0：不预支回单费用
         */
        private int advanceTicket;
        /**
         * Starts at 0 and has only a plain getter and setter, with no default mapping.
         */
        private int isTicket;
        /**
         * 货源所属调配站id
         */
        private int platformId;
        /**
         * 货源所属调配站名称
         */
        private String platformName;
        /**
         * 货源所属公司id
         */
        private String companyId;
        /**
         * 货主id
         */
        private String shipperId;
        /**
         * 货源id
         */
        private String shipperGoodsId;
        /**
         * 货源类型（1:零担 2:整车）
         */
        private int shipperGoodsTransportType;
        /**
         * 货源状态（1:待发布 2:未成交 3:已成交 4:提货回款 5:在途 6:回款 9:逾期）
         */
        private int shipperGoodsStateType;
        /**
         * 装货地址（省）
         */
        private String shipperGoodsFormProvince;
        /**
         * 地址（市）
         */
        private String shipperGoodsFormCity;
        /**
         * 地址（区）
         */
        private String shipperGoodsFormArea;
        /**
         * 地址(编码)
         */
        private String shipperGoodsFormCode;
        /**
         * 地址（具体）
         */
        private String shipperGoodsFormAddress;
        /**
         * 装货地址的纬度
         */
        private double shipperGoodsFormLatitude;
        /**
         * 装货地址的经度
         */
        private double shipperGoodsFormLongitude;
        /**
         * 卸货地址（省）
         */
        private String shipperGoodsToProvince;
        /**
         * 卸货地址（市）
         */
        private String shipperGoodsToCity;
        /**
         * 卸货地址（区）
         */
        private String shipperGoodsToArea;
        /**
         * 目的地地址（区）的编码
         */
        private String shipperGoodsToCode;
        /**
         * 卸货地点（具体）
         */
        private String shipperGoodsToAddress;
        /**
         * 卸货地址的纬度
         */
        private double shipperGoodsToLatitude;
        /**
         * 卸货地址的经度
         */
        private double shipperGoodsToLongitude;
        /**
         * 预计到厂(提货)时间
         */
        private long shipperGoodsTime;
        /**
         * 预计卸货时间
         */
        private long shipperGoodsUnloadDate;
        /**
         * 货物类型（1:普通货车 2:危险货物 3:大件货物）
         */
        private String shipperGoodsType;
        /**
         * 货物类型名称
         */
        private String shipperGoodsTypeName;

        /** 具体类型 */
        private String shipperGoodsDetailType;
        /**
         * Display name paired with shipperGoodsDetailType; its getter falls back to the type name
         * when this one is unset.
         */
        private String shipperGoodsDetailTypeName;

        /**
         * 需车车长
         */
        private String shipperGoodsNeedCarLength;
        /**
         * 需车车型
         */
        private String shipperGoodsNeedCarModel;
        /**
         * 货物实际总量
         */
        private String shipperGoodsActualNum;

        /**
         * 货物数量单位（1:吨 2:方 3:件 4:车）
         */
        private String shipperGoodsExesUnit;

        /**
         * 货物价格
         */
        private String shipperGoodsMoney;
        /**
         * 货源单价
         */
        private String shipperGoodsUnitPrice;
        /**
         * 货物价格
         */
        private String shipperGoodsPrice;
        /**
         * 押金费率（%）
         */
        private String maxAgree;

        /**
         * 货物单价是否需要与司机协商（0:需要 1：不需要）
         */
        private int shipperGoodsDiscuss;
        /**
         * 装卸方式(1:人工 2:铲车 3:人工+铲车)
         */
        private String shipperGoodsHandling;

        /**
         * 备注
         */
        private String shipperGoodsRemark;

        /**
         * 货物图片
         */
        private String shipperGoodsPic;

        /**
         * 行驶里程
         */
        private String totalDistance;
        /**
         * 装货人姓名
         */
        private String shipperGoodsFormPeople;
        /**
         * 卸货人姓名
         */
        private String shipperGoodsToPeople;
        /**
         * 装货具体地点的备注
         */
        private String shipperGoodsFormRemark;
        /**
         * 卸货具体地点的备注
         */
        private String shipperGoodsToRemark;
        /**
         * 冻结押金
         */
        private String shipperGoodsDeposit;

        /**
         * These three String fields have getters that return "0.00" rather than "" when the value
         * is unset, matching the other money-like fields.
         */
        private String loadExes;
        private String unLoadExes;
        private String deductExes;
        /** 运费波动类型 */
        private String shipperGoodsRiseRangeTonType;
        /** 运费波动区间吨位 */
        private double shipperGoodsRangeTon;
        /** 区间波动运费 */
        private double shipperGoodsRiseTon;

        /**
         * List of ShipperGoodsWaybillAddressBean entries; it may be null, which its getter hides
         * behind an empty list.
         */
        private List<ShipperGoodsWaybillAddressBean> shipperGoodsSwaybillAddress;

        /**
         * Pattern shared by most String getters: when DataUtils.isNullString flags the field, the
         * getter returns a default, here "", otherwise it returns the trimmed text, so " 广东省 "
         * comes back as "广东省". The default varies by field: "" for names, addresses and codes, and
         * "0.00" for money and quantities.
         */
        public String getShipperGoodsFormProvince() {
            return DataUtils.isNullString(shipperGoodsFormProvince) ? "" : shipperGoodsFormProvince.trim();
        }

        /**
         * Stores the raw value; the field can still hold null or padded text, since trimming and
         * the empty default are applied only by the getter.
         */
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

        public String getShipperGoodsFormCode() {
            return DataUtils.isNullString(shipperGoodsFormCode) ? "" : shipperGoodsFormCode.trim();
        }

        public void setShipperGoodsFormCode(String shipperGoodsFormCode) {
            this.shipperGoodsFormCode = shipperGoodsFormCode;
        }

        public String getShipperGoodsFormAddress() {
            return DataUtils.isNullString(shipperGoodsFormAddress) ? "" : shipperGoodsFormAddress.trim();
        }

        public void setShipperGoodsFormAddress(String shipperGoodsFormAddress) {
            this.shipperGoodsFormAddress = shipperGoodsFormAddress;
        }

        /**
         * Coordinates are plain doubles with no mapping, so an unset value reads as 0.0; this
         * getter alone cannot tell unset from an actual zero.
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

        /**
         * Whitespace-only text yields "" either way: through the default if DataUtils.isNullString
         * flags it, or through trim if not.
         */
        public String getShipperGoodsFormRemark() {
            return DataUtils.isNullString(shipperGoodsFormRemark) ? "" : shipperGoodsFormRemark.trim();
        }

        public void setShipperGoodsFormRemark(String shipperGoodsFormRemark) {
            this.shipperGoodsFormRemark = shipperGoodsFormRemark;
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

        public String getShipperGoodsToCode() {
            return DataUtils.isNullString(shipperGoodsToCode) ? "" : shipperGoodsToCode.trim();
        }

        public void setShipperGoodsToCode(String shipperGoodsToCode) {
            this.shipperGoodsToCode = shipperGoodsToCode;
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

        public String getShipperGoodsToRemark() {
            return DataUtils.isNullString(shipperGoodsToRemark) ? "" : shipperGoodsToRemark.trim();
        }

        public void setShipperGoodsToRemark(String shipperGoodsToRemark) {
            this.shipperGoodsToRemark = shipperGoodsToRemark;
        }

        public String getShipperGoodsFormPeople() {
            return DataUtils.isNullString(shipperGoodsFormPeople) ? "" : shipperGoodsFormPeople.trim();
        }

        public void setShipperGoodsFormPeople(String shipperGoodsFormPeople) {
            this.shipperGoodsFormPeople = shipperGoodsFormPeople;
        }

        public String getShipperGoodsToPeople() {
            return DataUtils.isNullString(shipperGoodsToPeople) ? "" : shipperGoodsToPeople.trim();
        }

        public void setShipperGoodsToPeople(String shipperGoodsToPeople) {
            this.shipperGoodsToPeople = shipperGoodsToPeople;
        }


        /**
         * The default here is the ready-made display text "约0.00km" instead of "". A stored value
         * gets no unit or prefix added and is only trimmed, so " 12.5 " comes back as "12.5".
         */
        public String getTotalDistance() {
            return DataUtils.isNullString(totalDistance) ? "约0.00km" : totalDistance.trim();
        }

        public void setTotalDistance(String totalDistance) {
            this.totalDistance = totalDistance;
        }

        /**
         * Returns the stored list itself when present, so changes made to it reach this bean. When
         * the field is null, each call returns a new empty ArrayList that is not stored, so items
         * added to it are lost.
         */
        public List<ShipperGoodsWaybillAddressBean> getShipperGoodsSwaybillAddress() {
            if (shipperGoodsSwaybillAddress == null) {
                return new ArrayList<>();
            }
            return shipperGoodsSwaybillAddress;
        }

        /**
         * Keeps the given reference; null is allowed and reads back as an empty list.
         */
        public void setShipperGoodsSwaybillAddress(List<ShipperGoodsWaybillAddressBean> shipperGoodsSwaybillAddress) {
            this.shipperGoodsSwaybillAddress = shipperGoodsSwaybillAddress;
        }

        public String getShipperId() {
            return DataUtils.isNullString(shipperId) ? "" : shipperId.trim();
        }

        public void setShipperId(String shipperId) {
            this.shipperId = shipperId;
        }

        /**
         * Identifiers are trimmed on read and read as "" when unset, so one emptiness check on the
         * result covers the null case as well.
         */
        public String getShipperGoodsId() {
            return DataUtils.isNullString(shipperGoodsId) ? "" : shipperGoodsId.trim();
        }

        public void setShipperGoodsId(String shipperGoodsId) {
            this.shipperGoodsId = shipperGoodsId;
        }

        public String getCompanyId() {
            return DataUtils.isNullString(companyId) ? "" : companyId.trim();
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        /**
         * Plain int with no mapping; it reads as 0 when never set.
         */
        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        /**
         * Falls back to "未关联网点" instead of "", so the result is meant for display. An emptiness
         * test on it does not detect the unset case.
         */
        public String getPlatformName() {
            return DataUtils.isNullString(platformName) ? "未关联网点" : platformName.trim();
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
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

        /**
         * Two-level fallback. If the detail name is unset, it delegates to
         * getShipperGoodsTypeName, which itself returns "" when the type name is unset. For
         * example, a null detail name with type name " 大件货物 " gives "大件货物", and both null gives
         * "". A set detail name is trimmed and wins over the type name.
         */
        public String getShipperGoodsDetailTypeName() {
            if (DataUtils.isNullString(shipperGoodsDetailTypeName)) {
                return getShipperGoodsTypeName();
            } else {
                return shipperGoodsDetailTypeName.trim();
            }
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

        /**
         * Defaults to "0.00" rather than "", so the result reads as a number even when unset; the
         * unit comes separately from getShipperGoodsExesUnit.
         */
        public String getShipperGoodsActualNum() {
            return DataUtils.isNullString(shipperGoodsActualNum) ? "0.00" : shipperGoodsActualNum.trim();
        }

        public void setShipperGoodsActualNum(String shipperGoodsActualNum) {
            this.shipperGoodsActualNum = shipperGoodsActualNum;
        }

        public String getShipperGoodsExesUnit() {
            return DataUtils.isNullString(shipperGoodsExesUnit) ? "" : shipperGoodsExesUnit.trim();
        }

        public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
            this.shipperGoodsExesUnit = shipperGoodsExesUnit;
        }

        /**
         * Same "0.00" default as getShipperGoodsUnitPrice and getShipperGoodsDeposit;
         * getShipperGoodsMoney has no default and can return null.
         */
        public String getShipperGoodsPrice() {
            return DataUtils.isNullString(shipperGoodsPrice) ? "0.00" : shipperGoodsPrice.trim();
        }

        public void setShipperGoodsPrice(String shipperGoodsPrice) {
            this.shipperGoodsPrice = shipperGoodsPrice;
        }

        /**
         * Plain int; unset reads as 0, which the field's code list pairs with "需要".
         */
        public int getShipperGoodsDiscuss() {
            return shipperGoodsDiscuss;
        }

        public void setShipperGoodsDiscuss(int shipperGoodsDiscuss) {
            this.shipperGoodsDiscuss = shipperGoodsDiscuss;
        }

        public String getShipperGoodsHandling() {
            return DataUtils.isNullString(shipperGoodsHandling) ? "" : shipperGoodsHandling.trim();
        }

        public void setShipperGoodsHandling(String shipperGoodsHandling) {
            this.shipperGoodsHandling = shipperGoodsHandling;
        }

        public String getShipperGoodsRemark() {
            return DataUtils.isNullString(shipperGoodsRemark) ? "" : shipperGoodsRemark.trim();
        }

        public void setShipperGoodsRemark(String shipperGoodsRemark) {
            this.shipperGoodsRemark = shipperGoodsRemark;
        }

        public String getShipperGoodsPic() {
            return DataUtils.isNullString(shipperGoodsPic) ? "" : shipperGoodsPic.trim();
        }

        public void setShipperGoodsPic(String shipperGoodsPic) {
            this.shipperGoodsPic = shipperGoodsPic;
        }

        public int getAdvanceTicket() {
            return advanceTicket;
        }

        public void setAdvanceTicket(int advanceTicket) {
            this.advanceTicket = advanceTicket;
        }

        public int getIsTicket() {
            return isTicket;
        }

        public void setIsTicket(int isTicket) {
            this.isTicket = isTicket;
        }

        /**
         * Plain int; unset reads as 0, which matches none of the codes listed on the field, so a
         * switch over it needs a default branch.
         */
        public int getShipperGoodsTransportType() {
            return shipperGoodsTransportType;
        }

        public void setShipperGoodsTransportType(int shipperGoodsTransportType) {
            this.shipperGoodsTransportType = shipperGoodsTransportType;
        }

        /**
         * Also 0 when unset, and 0 is absent from the listed state codes, so callers mapping
         * states to labels must handle it.
         */
        public int getShipperGoodsStateType() {
            return shipperGoodsStateType;
        }

        public void setShipperGoodsStateType(int shipperGoodsStateType) {
            this.shipperGoodsStateType = shipperGoodsStateType;
        }

        /**
         * Returns "" when unset, not "0.00" like the money getters, so any numeric parse of the
         * result must handle empty text.
         */
        public String getMaxAgree() {
            return DataUtils.isNullString(maxAgree) ? "" : maxAgree.trim();
        }

        public void setMaxAgree(String maxAgree) {
            this.maxAgree = maxAgree;
        }

        public String getShipperGoodsUnitPrice() {
            return DataUtils.isNullString(shipperGoodsUnitPrice) ? "0.00" : shipperGoodsUnitPrice.trim();
        }

        public void setShipperGoodsUnitPrice(String shipperGoodsUnitPrice) {
            this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
        }

        /**
         * Returned as the raw long with no conversion; 0 when never set.
         */
        public long getShipperGoodsTime() {
            return shipperGoodsTime;
        }

        public void setShipperGoodsTime(long shipperGoodsTime) {
            this.shipperGoodsTime = shipperGoodsTime;
        }

        public long getShipperGoodsUnloadDate() {
            return shipperGoodsUnloadDate;
        }

        public void setShipperGoodsUnloadDate(long shipperGoodsUnloadDate) {
            this.shipperGoodsUnloadDate = shipperGoodsUnloadDate;
        }

        /**
         * Unset reads as "0.00"; a stored value is trimmed only, not reformatted, so "5" stays
         * "5".
         */
        public String getShipperGoodsDeposit() {
            return DataUtils.isNullString(shipperGoodsDeposit) ? "0.00" : shipperGoodsDeposit.trim();
        }

        public void setShipperGoodsDeposit(String shipperGoodsDeposit) {
            this.shipperGoodsDeposit = shipperGoodsDeposit;
        }

        /**
         * The field starts at 1, so a bean whose value was never set reports 1, the "是" code in
         * the field comment.
         */
        public int getIsAuto() {
            return isAuto;
        }

        public void setIsAuto(int isAuto) {
            this.isAuto = isAuto;
        }

        /**
         * The field starts at 2, the "否" code, unless a setter changes it.
         */
        public int getDriverRule() {
            return driverRule;
        }

        public void setDriverRule(int driverRule) {
            this.driverRule = driverRule;
        }

        /**
         * The field starts at 2, the "电子" code, unless a setter changes it.
         */
        public int getTicketRule() {
            return ticketRule;
        }

        public void setTicketRule(int ticketRule) {
            this.ticketRule = ticketRule;
        }

        /**
         * The field starts at 0, the "大额变更" code.
         */
        public int getSmallChangeType() {
            return smallChangeType;
        }

        public void setSmallChangeType(int smallChangeType) {
            this.smallChangeType = smallChangeType;
        }

        /**
         * Same "0.00" default and trim as getUnLoadExes and getDeductExes below.
         */
        public String getLoadExes() {
            return DataUtils.isNullString(loadExes) ? "0.00" : loadExes.trim();
        }

        public void setLoadExes(String loadExes) {
            this.loadExes = loadExes;
        }

        public String getUnLoadExes() {
            return DataUtils.isNullString(unLoadExes) ? "0.00" : unLoadExes.trim();
        }

        public void setUnLoadExes(String unLoadExes) {
            this.unLoadExes = unLoadExes;
        }

        public String getDeductExes() {
            return DataUtils.isNullString(deductExes) ? "0.00" : deductExes.trim();
        }

        public void setDeductExes(String deductExes) {
            this.deductExes = deductExes;
        }

        /**
         * Returns the raw field without trim or default, so an unset value comes back as null;
         * check for null before calling String methods on it.
         */
        public String getShipperGoodsRiseRangeTonType() {
            return shipperGoodsRiseRangeTonType;
        }

        public void setShipperGoodsRiseRangeTonType(String shipperGoodsRiseRangeTonType) {
            this.shipperGoodsRiseRangeTonType = shipperGoodsRiseRangeTonType;
        }

        /**
         * Plain double with no mapping; 0.0 when unset, like getShipperGoodsRiseTon.
         */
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

        /**
         * Unlike getShipperGoodsPrice, this getter applies no default and no trim: null passes
         * through, and padded text stays padded.
         */
        public String getShipperGoodsMoney() {
            return shipperGoodsMoney;
        }

        public void setShipperGoodsMoney(String shipperGoodsMoney) {
            this.shipperGoodsMoney = shipperGoodsMoney;
        }

        /**
         * Plain int; 0 when unset, the "否" code.
         */
        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        /**
         * Plain int; 0 when unset, which the field comment lists as "否".
         */
        public int getIsManyTime() {
            return isManyTime;
        }

        public void setIsManyTime(int isManyTime) {
            this.isManyTime = isManyTime;
        }
    }
}
