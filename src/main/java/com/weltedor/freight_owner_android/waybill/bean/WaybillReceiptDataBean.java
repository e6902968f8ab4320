/*
 * Holds the parsed response for waybills awaiting receipt: a list of per-waybill DataBean records
 * and a list of OrderSplitListBean entries, added to whatever HostDataBean carries. Setters store
 * values exactly as given, and all normalisation happens on read. The two list getters return a
 * fresh empty list when their field is unset, so callers can loop without null checks. Most
 * DataBean string getters trim the stored text and substitute a fixed default when
 * DataUtils.isNullString flags it. The two return-picture getters and every numeric getter return
 * the raw field.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.bean.OrderSplitListBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收货运单数据
 */
public class WaybillReceiptDataBean extends HostDataBean
{
    /**
     * Waybill records from the response; stays null until set, which getData hides from callers.
     */
    private List<DataBean> data;
    /**
     * Split-order entries from the same response; read through getOrderSplitList, which never
     * hands back the null field.
     */
    private List<OrderSplitListBean> orderSplitList;

    public List<DataBean> getData()
    {
        // When data is null, each call builds a new empty list that is not stored, so items added
        // to it are lost; store a list with setData before mutating through the getter.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<DataBean> data)
    {
        this.data = data;
    }

    public List<OrderSplitListBean> getOrderSplitList()
    {
        // Same pattern as getData: a null field yields a throwaway empty list, while a stored list
        // is returned as the same object, so edits to it change this bean.
        return orderSplitList == null ? new ArrayList<>() : orderSplitList;
    }

    public void setOrderSplitList(List<OrderSplitListBean> orderSplitList)
    {
        this.orderSplitList = orderSplitList;
    }

    /**
     * 运单数据
     */
    public static class DataBean
    {
        /**
         * 运单id
         */
        private String orderId;

        /**
         * 运单编号
         */
        private String orderNum;

        /**
         * 是否是车队
         */
        private int orderIsFleet;

        /**
         * 发货城市
         */
        private String shipperGoodsFormCity;

        /**
         * 发货区县
         */
        private String shipperGoodsFormArea;

        /**
         * 发货详细地址
         */
        private String shipperGoodsFormAdderss;

        /**
         * 收货城市
         */
        private String shipperGoodsToCity;

        /**
         * 收货区县
         */
        private String shipperGoodsToArea;

        /**
         * 收货详细地址
         */
        private String shipperGoodsToAddress;

        /**
         * 配送距离
         */
        private String orderDistance;

        /**
         * 司机协议时间
         */
        private long orderDriverAgreement;

        /**
         * 司机到货时间
         */
        private long orderArriveTime;


        /**
         * 司机回单图片
         */
        private String orderDriverReturnPic;

        /**
         * 货主回单图片
         */
        private String orderShipperReturnPic;


        /**
         * 司机名称
         */
        private String driverName;

        /**
         * 车队长名称
         */
        private String captainName;

        /**
         * 司机头像
         */
        private String driverPhoto;

        /**
         * 车队头像
         */
        private String fleetPhoto;

        /**
         * 司机联系号码
         */
        private String driverPhone;

        /**
         * 车队长联系号码
         */
        private String captainPhone;

        /**
         * 车牌号
         */
        private String carPlateNumber;

        /**
         * 车辆能源类型代码
         */
        private String vehicleEnergyTypeCode;

        /**
         * 运输类型
         */
        private int shipperGoodsTransportType;

        /**
         * 品类类型
         */
        private String shipperGoodsTypeName;

        /**
         * 明细类型
         */
        private String shipperGoodsDetailTypeName;


        /**
         * 重量/体积
         */
        private String shipperGoodsExesUnit;

        /**
         * 订单价格
         */
        private String orderPrice;

        /**
         * 装货金额
         */
        private String loadAmount;

        /**
         * 卸货金额
         */
        private String unloadAmount;

        /**
         * 是否多次
         */
        private int isManyTime;

        /**
         * 定金金额
         */
        private double depositAmount;

        /**
         * 数量限制
         */
        private double quantityLimit;

        /**
         * 是否平台油费支付
         */
        private int isPlatformOilPay = 0;


        /**
         * The id falls back to "0" rather than an empty string, so a missing id still reads as a
         * numeric-looking value; a stored " 15 " comes back as "15".
         */
        public String getOrderId()
        {
            return DataUtils.isNullString(orderId) ? "0" : orderId.trim();
        }

        public void setOrderId(String orderId)
        {
            this.orderId = orderId;
        }

        /**
         * Falls back to an empty string, unlike getOrderId, so a missing number shows as blank
         * text.
         */
        public String  getOrderNum()
        {
            return DataUtils.isNullString(orderNum) ? "" : orderNum.trim();
        }

        public void setOrderNum(String orderNum)
        {
            this.orderNum = orderNum;
        }

        /**
         * Plain int with no normalisation; an absent value stays at Java's default of 0.
         */
        public int getOrderIsFleet()
        {
            return orderIsFleet;
        }

        public void setOrderIsFleet(int orderIsFleet)
        {
            this.orderIsFleet = orderIsFleet;
        }

        /**
         * Like the other address getters below it, this trims the stored city and returns an empty
         * string when DataUtils.isNullString flags it, so string concatenation never meets null.
         */
        public String getShipperGoodsFormCity()
        {
            return DataUtils.isNullString(shipperGoodsFormCity) ? "" : shipperGoodsFormCity.trim();
        }

        public void setShipperGoodsFormCity(String shipperGoodsFormCity)
        {
            this.shipperGoodsFormCity = shipperGoodsFormCity;
        }

        public String getShipperGoodsFormArea()
        {
            return DataUtils.isNullString(shipperGoodsFormArea) ? "" : shipperGoodsFormArea.trim();
        }

        public void setShipperGoodsFormArea(String shipperGoodsFormArea)
        {
            this.shipperGoodsFormArea = shipperGoodsFormArea;
        }

        public String getShipperGoodsFormAdderss()
        {
            return DataUtils.isNullString(shipperGoodsFormAdderss) ? "" : shipperGoodsFormAdderss.trim();
        }

        public void setShipperGoodsFormAdderss(String shipperGoodsFormAdderss)
        {
            this.shipperGoodsFormAdderss = shipperGoodsFormAdderss;
        }

        public String getShipperGoodsToCity()
        {
            return DataUtils.isNullString(shipperGoodsToCity) ? "" : shipperGoodsToCity.trim();
        }

        public void setShipperGoodsToCity(String shipperGoodsToCity)
        {
            this.shipperGoodsToCity = shipperGoodsToCity;
        }

        public String getShipperGoodsToArea()
        {
            return DataUtils.isNullString(shipperGoodsToArea) ? "" : shipperGoodsToArea.trim();
        }

        public void setShipperGoodsToArea(String shipperGoodsToArea)
        {
            this.shipperGoodsToArea = shipperGoodsToArea;
        }

        public String getShipperGoodsToAddress()
        {
            return DataUtils.isNullString(shipperGoodsToAddress) ? "" : shipperGoodsToAddress.trim();
        }

        public void setShipperGoodsToAddress(String shipperGoodsToAddress)
        {
            this.shipperGoodsToAddress = shipperGoodsToAddress;
        }

        /**
         * The distance defaults to "0.00" instead of blank; a stored "12.5 " returns "12.5" and is
         * not reformatted to two decimals.
         */
        public String getOrderDistance()
        {
            return DataUtils.isNullString(orderDistance) ? "0.00" : orderDistance.trim();
        }

        public void setOrderDistance(String orderDistance)
        {
            this.orderDistance = orderDistance;
        }

        /**
         * Raw long with no conversion, 0 when unset; this getter does not interpret its unit.
         */
        public long getOrderDriverAgreement()
        {
            return orderDriverAgreement;
        }

        public void setOrderDriverAgreement(long orderDriverAgreement)
        {
            this.orderDriverAgreement = orderDriverAgreement;
        }

        /**
         * Raw long like getOrderDriverAgreement, with 0 when unset.
         */
        public long getOrderArriveTime()
        {
            return orderArriveTime;
        }

        public void setOrderArriveTime(long orderArriveTime)
        {
            this.orderArriveTime = orderArriveTime;
        }

        /**
         * Unlike its neighbours, this returns the stored value untrimmed and with no fallback, so
         * callers can receive null.
         */
        public String getOrderDriverReturnPic()
        {
            return orderDriverReturnPic;
        }

        public void setOrderDriverReturnPic(String orderDriverReturnPic)
        {
            this.orderDriverReturnPic = orderDriverReturnPic;
        }

        /**
         * Also returned raw, with no trim or fallback, so callers can receive null.
         */
        public String getOrderShipperReturnPic()
        {
            return orderShipperReturnPic;
        }

        public void setOrderShipperReturnPic(String orderShipperReturnPic)
        {
            this.orderShipperReturnPic = orderShipperReturnPic;
        }

        /**
         * This is the only getter with a non-empty text fallback: a missing name is replaced by
         * the generic driver label so the UI always has something to show.
         */
        public String getDriverName()
        {
            return DataUtils.isNullString(driverName) ? "司机" : driverName.trim();
        }

        public void setDriverName(String driverName)
        {
            this.driverName = driverName;
        }

        /**
         * The captain fields fall back to empty strings, so callers showing the fleet side get
         * blank text rather than null.
         */
        public String getCaptainName()
        {
            return DataUtils.isNullString(captainName) ? "" : captainName.trim();
        }

        public void setCaptainName(String captainName)
        {
            this.captainName = captainName;
        }

        public String getDriverPhoto()
        {
            return DataUtils.isNullString(driverPhoto) ? "" : driverPhoto.trim();
        }

        public void setDriverPhoto(String driverPhoto)
        {
            this.driverPhoto = driverPhoto;
        }

        public String getFleetPhoto()
        {
            return DataUtils.isNullString(fleetPhoto) ? "" : fleetPhoto.trim();
        }

        public void setFleetPhoto(String fleetPhoto)
        {
            this.fleetPhoto = fleetPhoto;
        }

        /**
         * The phone number is trimmed before return, so surrounding spaces from the server are
         * dropped before the value reaches any dialer or display.
         */
        public String getDriverPhone()
        {
            return DataUtils.isNullString(driverPhone) ? "" : driverPhone.trim();
        }

        public void setDriverPhone(String driverPhone)
        {
            this.driverPhone = driverPhone;
        }

        public String getCaptainPhone()
        {
            return DataUtils.isNullString(captainPhone) ? "" : captainPhone.trim();
        }

        public void setCaptainPhone(String captainPhone)
        {
            this.captainPhone = captainPhone;
        }

        public String getCarPlateNumber()
        {
            return DataUtils.isNullString(carPlateNumber) ? "" : carPlateNumber.trim();
        }

        public void setCarPlateNumber(String carPlateNumber)
        {
            this.carPlateNumber = carPlateNumber;
        }

        /**
         * Returned as trimmed text; this bean gives the code no meaning of its own.
         */
        public String getVehicleEnergyTypeCode()
        {
            return DataUtils.isNullString(vehicleEnergyTypeCode) ? "" : vehicleEnergyTypeCode.trim();
        }

        public void setVehicleEnergyTypeCode(String vehicleEnergyTypeCode)
        {
            this.vehicleEnergyTypeCode = vehicleEnergyTypeCode;
        }

        /**
         * Raw int with no normalisation, 0 when unset.
         */
        public int getShipperGoodsTransportType()
        {
            return shipperGoodsTransportType;
        }

        public void setShipperGoodsTransportType(int shipperGoodsTransportType)
        {
            this.shipperGoodsTransportType = shipperGoodsTransportType;
        }

        public String getShipperGoodsTypeName()
        {
            return DataUtils.isNullString(shipperGoodsTypeName) ? "" : shipperGoodsTypeName.trim();
        }

        public void setShipperGoodsTypeName(String shipperGoodsTypeName)
        {
            this.shipperGoodsTypeName = shipperGoodsTypeName;
        }

        /**
         * Falls back to getShipperGoodsTypeName, which itself falls back to empty. For example, a
         * null detail with a stored type of " A " gives "A", and both missing gives "".
         */
        public String getShipperGoodsDetailTypeName()
        {
            return DataUtils.isNullString(shipperGoodsDetailTypeName) ? getShipperGoodsTypeName() : shipperGoodsDetailTypeName.trim();
        }

        public void setShipperGoodsDetailTypeName(String shipperGoodsDetailTypeName)
        {
            this.shipperGoodsDetailTypeName = shipperGoodsDetailTypeName;
        }

        /**
         * Trimmed text, empty when absent; the value is free text and not parsed here.
         */
        public String getShipperGoodsExesUnit()
        {
            return DataUtils.isNullString(shipperGoodsExesUnit) ? "" : shipperGoodsExesUnit.trim();
        }

        public void setShipperGoodsExesUnit(String shipperGoodsExesUnit)
        {
            this.shipperGoodsExesUnit = shipperGoodsExesUnit;
        }

        /**
         * The price defaults to "0.00" so numeric parsing by callers does not fail on a blank; any
         * non-blank value is only trimmed, not validated.
         */
        public String getOrderPrice()
        {
            return DataUtils.isNullString(orderPrice) ? "0.00" : orderPrice.trim();
        }

        public void setOrderPrice(String orderPrice)
        {
            this.orderPrice = orderPrice;
        }

        /**
         * Same "0.00" default and trim as getOrderPrice.
         */
        public String getLoadAmount()
        {
            return DataUtils.isNullString(loadAmount) ? "0.00" : loadAmount.trim();
        }

        public void setLoadAmount(String loadAmount)
        {
            this.loadAmount = loadAmount;
        }

        /**
         * Same "0.00" default and trim as the other amount getters.
         */
        public String getUnloadAmount()
        {
            return DataUtils.isNullString(unloadAmount) ? "0.00" : unloadAmount.trim();
        }

        public void setUnloadAmount(String unloadAmount)
        {
            this.unloadAmount = unloadAmount;
        }

        /**
         * Raw int flag with no mapping of its values here.
         */
        public int getIsManyTime()
        {
            return isManyTime;
        }

        public void setIsManyTime(int isManyTime)
        {
            this.isManyTime = isManyTime;
        }

        /**
         * Held as a double, not a string, so it has no "0.00" default; an unset deposit is 0.0.
         */
        public double getDepositAmount()
        {
            return depositAmount;
        }

        public void setDepositAmount(double depositAmount)
        {
            this.depositAmount = depositAmount;
        }

        /**
         * Raw double, 0.0 when unset.
         */
        public double getQuantityLimit()
        {
            return quantityLimit;
        }

        public void setQuantityLimit(double quantityLimit)
        {
            this.quantityLimit = quantityLimit;
        }

        /**
         * The field's explicit initialiser of 0 equals Java's default, so an unset flag reads as
         * 0.
         */
        public int getIsPlatformOilPay()
        {
            return isPlatformOilPay;
        }

        public void setIsPlatformOilPay(int isPlatformOilPay)
        {
            this.isPlatformOilPay = isPlatformOilPay;
        }

    }
}
