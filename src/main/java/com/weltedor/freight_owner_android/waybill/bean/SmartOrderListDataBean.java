/*
 * Holds one waybill entry of the smart-dispatch pending list: loading and unloading places, driver
 * or fleet, vehicle, goods, price and quantity fields, plus two list-view flags for selection and
 * expanded detail. Most string getters return a display default ("", "0", "0.00" or "0.000") when
 * DataUtils.isNullString flags the stored value, and otherwise return it trimmed, so views can
 * bind without null checks. The object moves between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed order, and both the Parcel constructor (used by
 * CREATOR) and readFromParcel read them back in that same order.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltedor.tools.util.DataUtils;

/**
 * 智能派单-待接单列表数据类
 */
public class SmartOrderListDataBean implements Parcelable {
    private int isManyTime;//是否是多车同时
    /**
     * isSelected and isShowDetail are list-view state rather than order data, yet they are
     * parceled too, so a copy rebuilt from a Parcel keeps its checked and expanded state.
     */
    private boolean isSelected; // 是否选中
    private boolean isShowDetail; // 是否显示详细信息

    /**
     * The amount getters fall back to "0.000" with three decimals, unlike the two-decimal "0.00"
     * used for the Exes totals, the price, the money and the total amount.
     */
    private String loadAmount; // 装货数量显示
    private String unloadAmount; // 卸货数量显示

    /**
     * The to* fields are the unloading side and the form* fields are the loading side; each getter
     * returns trimmed text or "", so joining the parts never produces the word null.
     */
    private String toAddress; // 卸货地址
    private String toArea; // 卸货区/县
    private String toCity; // 卸货城市
    private String toProvince; // 卸货省份
    private String formAddress; // 装货地址
    private String formArea; // 装货区/县
    private String formCity; // 装货城市
    private String formProvince; // 装货省份

    private String orderId;
    private String orderNum; // 运单号
    private String driverName; // 司机名称
    private String driverPhoto; // 司机头像
    private String fleetName; // 车队名称
    private String fleetPhoto; // 车队头像
    private String carPlateNumber; // 车牌号
    private String vehicleEnergyTypeCode;// 车辆能源类型
    private String shipperGoodsName; // 货源-货物名称
    private String orderPrice; // 运单价格
    private String shipperGoodsExesUnit; // 货源-实重-单位
    private String loadExes; // 装货数量统计
    private String unLoadExes; // 卸货数量统计
    private String deductExes; // 扣减数量统计
    private String shipperGoodsRiseRangeTonType; // 货源-实重-类型（按量/按车）
    /**
     * Read and written through getDriverRule and setDriverRule; there is no accessor under its own
     * name.
     */
    private int ticketRule; // 是否亏吨 直接显示是否为亏吨
    private String shipperGoodsRangeTon; // 合理范围(吨)/合理亏吨
    private String shipperGoodsRiseTon; // 比例亏吨
    private String shipperGoodsMoney; // 货源-货物运费
    private String totalAmount; // 货源-已发运-数量
    /**
     * A primitive double, so an unset value reads as 0.0 rather than as a default string.
     */
    private double quantityLimit; // 货源-实重
    private int zhangdunState; // 是否丈膛   0：不丈   1：丈
    private int shipperGoodsTransportType; // 货源-运输类型
    private int orderIsFleet; // 是否是车队的运单

    /**
     * Returns ticketRule unchanged, which is 0 when it was never set because int fields start at
     * 0.
     */
    public int getDriverRule() {
        return ticketRule;
    }

    public void setDriverRule(int driverRule) {
        this.ticketRule = driverRule;
    }

    /**
     * Unlike the text getters, this falls back to "0" instead of "". For example, a flagged value
     * gives "0" and " 1 " gives "1".
     */
    public String getShipperGoodsRiseRangeTonType() {
        return DataUtils.isNullString(shipperGoodsRiseRangeTonType) ? "0" : shipperGoodsRiseRangeTonType.trim();
    }

    public void setShipperGoodsRiseRangeTonType(String shipperGoodsRiseRangeTonType) {
        this.shipperGoodsRiseRangeTonType = shipperGoodsRiseRangeTonType;
    }

    /**
     * Same pattern as the other text getters: a flagged value gives "" and anything else is
     * trimmed, so " Shanxi " gives "Shanxi". The setter stores the raw value, so trimming happens
     * on every read.
     */
    public String getFormProvince() {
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

    public String getDriverName() {
        return DataUtils.isNullString(driverName) ? "" : driverName.trim();
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhoto() {
        return DataUtils.isNullString(driverPhoto) ? "" : driverPhoto.trim();
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getFleetName() {
        return DataUtils.isNullString(fleetName) ? "" : fleetName.trim();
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

    public String getCarPlateNumber() {
        return DataUtils.isNullString(carPlateNumber) ? "" : carPlateNumber.trim();
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    /**
     * Returned without trim, unlike the neighbouring getters, so any surrounding whitespace in the
     * stored value is kept.
     */
    public String getVehicleEnergyTypeCode() {
        return DataUtils.isNullString(vehicleEnergyTypeCode) ? "" : vehicleEnergyTypeCode;
    }

    public void setVehicleEnergyTypeCode(String vehicleEnergyTypeCode) {
        this.vehicleEnergyTypeCode = vehicleEnergyTypeCode;
    }

    public String getShipperGoodsName() {
        return DataUtils.isNullString(shipperGoodsName) ? "" : shipperGoodsName.trim();
    }

    public void setShipperGoodsName(String shipperGoodsName) {
        this.shipperGoodsName = shipperGoodsName;
    }

    /**
     * A missing price shows as "0.00". A present value is passed through as text without
     * reformatting, so "12.5" stays "12.5".
     */
    public String getOrderPrice() {
        return DataUtils.isNullString(orderPrice) ? "0.00" : orderPrice.trim();
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getShipperGoodsExesUnit() {
        return DataUtils.isNullString(shipperGoodsExesUnit) ? "" : shipperGoodsExesUnit.trim();
    }

    public void setShipperGoodsExesUnit(String shipperGoodsExesUnit) {
        this.shipperGoodsExesUnit = shipperGoodsExesUnit;
    }

    /**
     * For example, null gives "0.000" and " 30 " gives "30"; the string is never parsed or rounded
     * here.
     */
    public String getLoadAmount() {
        return DataUtils.isNullString(loadAmount) ? "0.000" : loadAmount.trim();
    }

    public void setLoadAmount(String loadAmount) {
        this.loadAmount = loadAmount;
    }

    public String getUnloadAmount() {
        return DataUtils.isNullString(unloadAmount) ? "0.000" : unloadAmount.trim();
    }

    public void setUnloadAmount(String unloadAmount) {
        this.unloadAmount = unloadAmount;
    }

    /**
     * The Exes getters share the two-decimal fallback "0.00" and trim any present value.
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
     * Returned as stored, with no default and no trim, so this is null when the field was never
     * set.
     */
    public String getShipperGoodsRangeTon() {
        return shipperGoodsRangeTon;
    }

    public void setShipperGoodsRangeTon(String shipperGoodsRangeTon) {
        this.shipperGoodsRangeTon = shipperGoodsRangeTon;
    }

    /**
     * Like getShipperGoodsRangeTon, this returns the raw value, which may be null.
     */
    public String getShipperGoodsRiseTon() {
        return shipperGoodsRiseTon;
    }

    public void setShipperGoodsRiseTon(String shipperGoodsRiseTon) {
        this.shipperGoodsRiseTon = shipperGoodsRiseTon;
    }

    public String getShipperGoodsMoney() {
        return DataUtils.isNullString(shipperGoodsMoney) ? "0.00" : shipperGoodsMoney.trim();
    }

    public void setShipperGoodsMoney(String shipperGoodsMoney) {
        this.shipperGoodsMoney = shipperGoodsMoney;
    }

    public String getTotalAmount() {
        return DataUtils.isNullString(totalAmount) ? "0.00" : totalAmount.trim();
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getQuantityLimit() {
        return quantityLimit;
    }

    public void setQuantityLimit(double quantityLimit) {
        this.quantityLimit = quantityLimit;
    }

    /**
     * Returned as stored; the field comment gives 0 for not measured and 1 for measured, and an
     * unset value reads as 0.
     */
    public int getZhangdunState() {
        return zhangdunState;
    }

    public void setZhangdunState(int zhangdunState) {
        this.zhangdunState = zhangdunState;
    }


    public int getShipperGoodsTransportType() {
        return shipperGoodsTransportType;
    }

    public void setShipperGoodsTransportType(int shipperGoodsTransportType) {
        this.shipperGoodsTransportType = shipperGoodsTransportType;
    }


    public int getOrderIsFleet() {
        return orderIsFleet;
    }

    public void setOrderIsFleet(int orderIsFleet) {
        this.orderIsFleet = orderIsFleet;
    }

    public int getIsManyTime() {
        return isManyTime;
    }

    public void setIsManyTime(int isManyTime) {
        this.isManyTime = isManyTime;
    }

    //===================================非本身属性==================================================
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }


    /**
     * Returns 0 because no field is a file descriptor, which is the only case the bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format. The Parcel constructor and readFromParcel must read the
     * same types in the same sequence, or every later field shifts and reads the wrong data. A new
     * field must be added at the same position in all three places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.formProvince);
        dest.writeString(this.formCity);
        dest.writeString(this.formArea);
        dest.writeString(this.formAddress);
        dest.writeString(this.toProvince);
        dest.writeString(this.toCity);
        dest.writeString(this.toArea);
        dest.writeString(this.toAddress);
        dest.writeString(this.orderId);
        dest.writeString(this.orderNum);
        dest.writeString(this.driverName);
        dest.writeString(this.driverPhoto);
        dest.writeString(this.fleetName);
        dest.writeString(this.fleetPhoto);
        dest.writeString(this.carPlateNumber);
        dest.writeString(this.vehicleEnergyTypeCode);
        dest.writeString(this.shipperGoodsName);
        dest.writeString(this.orderPrice);
        dest.writeString(this.shipperGoodsExesUnit);
        dest.writeString(this.loadAmount);
        dest.writeString(this.unloadAmount);
        dest.writeString(this.loadExes);
        dest.writeString(this.unLoadExes);
        dest.writeString(this.deductExes);
        dest.writeString(this.shipperGoodsRiseRangeTonType);
        // This int sits inside the run of strings, so its readers must call readInt at exactly
        // this point, between the tonnage type string and the range string.
        dest.writeInt(this.ticketRule);
        dest.writeString(this.shipperGoodsRangeTon);
        dest.writeString(this.shipperGoodsRiseTon);
        dest.writeString(this.shipperGoodsMoney);
        dest.writeString(this.totalAmount);
        // Written as a double, so it must be read back with readDouble, not readInt.
        dest.writeDouble(this.quantityLimit);
        dest.writeInt(this.zhangdunState);
        dest.writeInt(this.shipperGoodsTransportType);
        dest.writeInt(this.orderIsFleet);
        dest.writeInt(this.isManyTime);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the readers treat any
        // nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowDetail ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites every field of an existing instance, mirroring the Parcel constructor. The Parcel
     * must be positioned at the start of data written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.formProvince = source.readString();
        this.formCity = source.readString();
        this.formArea = source.readString();
        this.formAddress = source.readString();
        this.toProvince = source.readString();
        this.toCity = source.readString();
        this.toArea = source.readString();
        this.toAddress = source.readString();
        this.orderId = source.readString();
        this.orderNum = source.readString();
        this.driverName = source.readString();
        this.driverPhoto = source.readString();
        this.fleetName = source.readString();
        this.fleetPhoto = source.readString();
        this.carPlateNumber = source.readString();
        this.vehicleEnergyTypeCode = source.readString();
        this.shipperGoodsName = source.readString();
        this.orderPrice = source.readString();
        this.shipperGoodsExesUnit = source.readString();
        this.loadAmount = source.readString();
        this.unloadAmount = source.readString();
        this.loadExes = source.readString();
        this.unLoadExes = source.readString();
        this.deductExes = source.readString();
        this.shipperGoodsRiseRangeTonType = source.readString();
        this.ticketRule = source.readInt();
        this.shipperGoodsRangeTon = source.readString();
        this.shipperGoodsRiseTon = source.readString();
        this.shipperGoodsMoney = source.readString();
        this.totalAmount = source.readString();
        this.quantityLimit = source.readDouble();
        this.zhangdunState = source.readInt();
        this.shipperGoodsTransportType = source.readInt();
        this.orderIsFleet = source.readInt();
        this.isManyTime = source.readInt();
        this.isSelected = source.readByte() != 0;
        this.isShowDetail = source.readByte() != 0;
    }

    /**
     * Leaves strings null and numbers 0, so the getters return their fallback values until setters
     * run.
     */
    public SmartOrderListDataBean() {
    }

    /**
     * Called through CREATOR; it reads the fields in exactly the writeToParcel order.
     */
    protected SmartOrderListDataBean(Parcel in) {
        this.formProvince = in.readString();
        this.formCity = in.readString();
        this.formArea = in.readString();
        this.formAddress = in.readString();
        this.toProvince = in.readString();
        this.toCity = in.readString();
        this.toArea = in.readString();
        this.toAddress = in.readString();
        this.orderId = in.readString();
        this.orderNum = in.readString();
        this.driverName = in.readString();
        this.driverPhoto = in.readString();
        this.fleetName = in.readString();
        this.fleetPhoto = in.readString();
        this.carPlateNumber = in.readString();
        this.vehicleEnergyTypeCode = in.readString();
        this.shipperGoodsName = in.readString();
        this.orderPrice = in.readString();
        this.shipperGoodsExesUnit = in.readString();
        this.loadAmount = in.readString();
        this.unloadAmount = in.readString();
        this.loadExes = in.readString();
        this.unLoadExes = in.readString();
        this.deductExes = in.readString();
        this.shipperGoodsRiseRangeTonType = in.readString();
        this.ticketRule = in.readInt();
        this.shipperGoodsRangeTon = in.readString();
        this.shipperGoodsRiseTon = in.readString();
        this.shipperGoodsMoney = in.readString();
        this.totalAmount = in.readString();
        this.quantityLimit = in.readDouble();
        this.zhangdunState = in.readInt();
        this.shipperGoodsTransportType = in.readInt();
        this.orderIsFleet = in.readInt();
        this.isManyTime = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.isShowDetail = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object from a Parcel;
     * without it, unparcelling this type fails.
     */
    public static final Parcelable.Creator<SmartOrderListDataBean> CREATOR = new Parcelable.Creator<SmartOrderListDataBean>() {
        @Override
        public SmartOrderListDataBean createFromParcel(Parcel source) {
            return new SmartOrderListDataBean(source);
        }

        // Returns an array of the requested length with null elements, for reading arrays of this
        // type from a Parcel.
        @Override
        public SmartOrderListDataBean[] newArray(int size) {
            return new SmartOrderListDataBean[size];
        }
    };
}
