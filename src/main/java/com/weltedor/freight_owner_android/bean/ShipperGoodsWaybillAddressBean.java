/*
 * Holds the unloading address of a waybill (province, city, area, a code, street address,
 * coordinates, a distance string and a remark) and can be passed between Android components as a
 * Parcelable. Setters store values as given, while string getters turn values that
 * DataUtils.isNullString flags into an empty string and trim all others. writeToParcel,
 * readFromParcel and the Parcel constructor share one fixed field order, so adding or moving a
 * field means changing all three together.
 */
package com.weltedor.freight_owner_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltedor.tools.util.DataUtils;

public class ShipperGoodsWaybillAddressBean implements Parcelable {
    /**
     * 卸货地-省
     */
    private String toProvince;
    /**
     * 卸货地-市
     */
    private String toCity;
    /**
     * 卸货地-区
     */
    private String toArea;
    private String toCode;
    /**
     * 卸货地-详细地址
     */
    private String toAddress;
    /**
     * 卸货地-经度
     */
    private double toLongitude;
    /**
     * 卸货地-纬度
     */
    private double toLatitude;
    private String zydDistance;
    private String remark;

    public String getToProvince() {
        // Trimming happens only on read, so the stored field keeps its whitespace; e.g. " Hangzhou
        // " is stored as is and returned as "Hangzhou".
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

    public String getToCode() {
        return DataUtils.isNullString(toCode) ? "" : toCode.trim();
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public String getToAddress() {
        return DataUtils.isNullString(toAddress) ? "" : toAddress.trim();
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * Coordinates are primitive doubles, so an unset value reads as 0.0 rather than null.
     */
    public double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(double toLongitude) {
        this.toLongitude = toLongitude;
    }

    public double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getRemark() {
        return DataUtils.isNullString(remark) ? "" : remark.trim();
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getZydDistance() {
        return DataUtils.isNullString(zydDistance) ? "" : zydDistance.trim();
    }

    public void setZydDistance(String zydDistance) {
        this.zydDistance = zydDistance;
    }

    /*************************************************** Parcelable Implementation START***************************************************/
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the five address strings, longitude, latitude, then remark before
        // zydDistance, which differs from the field declaration order; readers must follow this
        // sequence.
        dest.writeString(this.toProvince);
        dest.writeString(this.toCity);
        dest.writeString(this.toArea);
        dest.writeString(this.toCode);
        dest.writeString(this.toAddress);
        dest.writeDouble(this.toLongitude);
        dest.writeDouble(this.toLatitude);
        dest.writeString(this.remark);
        dest.writeString(this.zydDistance);
    }

    /**
     * Reads back in exactly the writeToParcel order, the same sequence the Parcel constructor
     * repeats.
     */
    public void readFromParcel(Parcel source) {
        this.toProvince = source.readString();
        this.toCity = source.readString();
        this.toArea = source.readString();
        this.toCode = source.readString();
        this.toAddress = source.readString();
        this.toLongitude = source.readDouble();
        this.toLatitude = source.readDouble();
        this.remark = source.readString();
        this.zydDistance = source.readString();
    }

    /**
     * Leaves all strings null and both coordinates 0.0 until setters run.
     */
    public ShipperGoodsWaybillAddressBean() {
    }

    /**
     * Used by CREATOR; any mismatch with the write order would shift values into the wrong fields.
     */
    protected ShipperGoodsWaybillAddressBean(Parcel in) {
        this.toProvince = in.readString();
        this.toCity = in.readString();
        this.toArea = in.readString();
        this.toCode = in.readString();
        this.toAddress = in.readString();
        this.toLongitude = in.readDouble();
        this.toLatitude = in.readDouble();
        this.remark = in.readString();
        this.zydDistance = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ShipperGoodsWaybillAddressBean> CREATOR = new Parcelable.Creator<ShipperGoodsWaybillAddressBean>() {
        @Override
        public ShipperGoodsWaybillAddressBean createFromParcel(Parcel source) {
            return new ShipperGoodsWaybillAddressBean(source);
        }

        @Override
        public ShipperGoodsWaybillAddressBean[] newArray(int size) {
            return new ShipperGoodsWaybillAddressBean[size];
        }
    };
    /*************************************************** Parcelable Implementation END***************************************************/
}
