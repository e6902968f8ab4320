/*
 * Carries waybill search criteria between Android components as a Parcelable. Text criteria
 * default to empty strings, isAuto and platformId use -1 to mean unset, and the date range
 * defaults to the last 90 days in yyyy-MM-dd form. writeToParcel, the Parcel constructor and
 * readFromParcel must keep the same field order, because Parcel values are read back by position.
 * isFilterStatus reports whether any non-date criterion is set, and getDesc builds the label for
 * the date range.
 */
package com.weltedor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.TimeUtils;

import java.util.Calendar;

/**
 * 运单筛选数据
 */
public class WaybillFilterDataBean implements Parcelable {

    /**
     * 车牌号
     */
    private String carPlateNumber = "";
    /**
     * 批次号
     */
    private String batchNum = "";
    /**
     * 货源编号
     */
    private String shipperGoodId = "";
    /**
     * 运单编号
     */
    private String orderNum = "";
    /**
     * 起始地点
     */
    private String fromAddress = "";
    /**
     * 目的地点
     */
    private String toAddress = "";
    /**
     * 备注
     */
    private String remark = "";
    /**
     * 是否自动派单，-1 为未筛选
     */
    private int isAuto = -1;
    /**
     * 平台id，-1 为未筛选
     */
    private int platformId = -1;
    /**
     * 公司名称
     */
    private String companyName = "";
    /**
     * 司机信息
     */
    private String driverInfo = "";

    /**
     * 时间类型 0:创建时间 1:接单时间 2:送达时间 其他:支付时间
     */
    private int dateType = 0;
    /**
     * 开始时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;

    /**
     * When run on day D, this sets endTime to D and beginTime to D minus 90 calendar days.
     * Calendar.add rolls the month and year over as needed.
     */
    public WaybillFilterDataBean() {
        //默认为最近90天
        Calendar instance = Calendar.getInstance();
        endTime = TimeUtils.date2String(instance.getTime(), TimeUtils.createSimpleDateFormat("yyyy-MM-dd"));
        // The same Calendar is moved back only after endTime has been formatted, so these two
        // steps must keep this order; otherwise both ends would hold the earlier date.
        instance.add(Calendar.DATE, -90);
        beginTime = TimeUtils.date2String(instance.getTime(), TimeUtils.createSimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: seven strings, two ints, two
     * strings, one int, then two strings. Any reordering here or there shifts every later value.
     */
    protected WaybillFilterDataBean(Parcel in) {
        carPlateNumber = in.readString();
        batchNum = in.readString();
        shipperGoodId = in.readString();
        orderNum = in.readString();
        fromAddress = in.readString();
        toAddress = in.readString();
        remark = in.readString();
        isAuto = in.readInt();
        platformId = in.readInt();
        companyName = in.readString();
        driverInfo = in.readString();
        dateType = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
    }

    /**
     * The Parcelable framework uses this creator to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<WaybillFilterDataBean> CREATOR = new Creator<WaybillFilterDataBean>() {
        @Override
        public WaybillFilterDataBean createFromParcel(Parcel in) {
            return new WaybillFilterDataBean(in);
        }

        @Override
        public WaybillFilterDataBean[] newArray(int size) {
            // The array slots start out null; the framework fills them.
            return new WaybillFilterDataBean[size];
        }
    };

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getBatchNum() {
        return batchNum;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public String getShipperGoodId() {
        return shipperGoodId;
    }

    public void setShipperGoodId(String shipperGoodId) {
        this.shipperGoodId = shipperGoodId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(String driverInfo) {
        this.driverInfo = driverInfo;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 是否有使用过筛选
     *
     * @param isFourLine 是否同时检查车牌号
     * @return 是否有筛选条件
     */
    public boolean isFilterStatus(boolean isFourLine) {
        boolean isFilter;
        // The four-line variant also counts a plate number as an active filter. batchNum, dateType
        // and the date range are checked in neither branch, so a bean that differs from the
        // defaults only in those fields still returns false.
        if (isFourLine) {
            // With the defaults (empty strings and -1 for both ints) every check fails and the
            // result is false. Setting only platformId to 3 makes it true.
            isFilter = !DataUtils.isNullString(this.carPlateNumber)
                    || !DataUtils.isNullString(this.shipperGoodId)
                    || !DataUtils.isNullString(this.orderNum)
                    || !DataUtils.isNullString(this.fromAddress)
                    || !DataUtils.isNullString(this.toAddress)
                    || !DataUtils.isNullString(this.remark)
                    || !DataUtils.isNullString(this.companyName)
                    || !DataUtils.isNullString(this.driverInfo)
                    || this.platformId != -1
                    || this.isAuto != -1;
        } else {
            // Same checks as above minus carPlateNumber, so a plate number alone returns false
            // here.
            isFilter = !DataUtils.isNullString(this.shipperGoodId)
                    || !DataUtils.isNullString(this.orderNum)
                    || !DataUtils.isNullString(this.fromAddress)
                    || !DataUtils.isNullString(this.toAddress)
                    || !DataUtils.isNullString(this.remark)
                    || !DataUtils.isNullString(this.companyName)
                    || !DataUtils.isNullString(this.driverInfo)
                    || this.platformId != -1
                    || this.isAuto != -1;
        }
        return isFilter;
    }


    /**
     * 筛选状态提示语
     *
     * @return 时间类型及时间范围
     */
    public String getDesc() {
        StringBuilder stringBuilder = new StringBuilder();
        // Values 0, 1 and 2 select the creation, acceptance and delivery labels. Any other value,
        // such as 3 or -1, falls through to the payment-time label.
        switch (this.dateType) {
            case 0:
                //创建时间
                stringBuilder.append("创建时间 ");
                break;
            case 1:
                //接单时间
                stringBuilder.append("接单时间 ");
                break;
            case 2:
                //送达时间
                stringBuilder.append("送达时间 ");
                break;
            default:
                stringBuilder.append("支付时间 ");
                break;
        }
        // Output looks like "创建时间 <begin>至<end>". A null beginTime or endTime, which a Parcel can
        // deliver, is appended as the text "null".
        stringBuilder.append(this.beginTime).append("至").append(this.endTime);
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that both the Parcel constructor and readFromParcel
        // depend on.
        dest.writeString(carPlateNumber);
        dest.writeString(batchNum);
        dest.writeString(shipperGoodId);
        dest.writeString(orderNum);
        dest.writeString(fromAddress);
        dest.writeString(toAddress);
        dest.writeString(remark);
        dest.writeInt(isAuto);
        dest.writeInt(platformId);
        dest.writeString(companyName);
        dest.writeString(driverInfo);
        dest.writeInt(dateType);
        dest.writeString(beginTime);
        dest.writeString(endTime);
    }

    /**
     * Refills an existing instance in place and duplicates the constructor's read sequence. A
     * field added to writeToParcel must be added to both readers at the same position.
     */
    public void readFromParcel(Parcel in) {
        carPlateNumber = in.readString();
        batchNum = in.readString();
        shipperGoodId = in.readString();
        orderNum = in.readString();
        fromAddress = in.readString();
        toAddress = in.readString();
        remark = in.readString();
        isAuto = in.readInt();
        platformId = in.readInt();
        companyName = in.readString();
        driverInfo = in.readString();
        dateType = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
    }
}
