/*
 * Holds one saved route with a start point and an end point, each as province, city, area, code,
 * street address and coordinates, plus an optional list of route segments, and carries it between
 * Android components as a Parcelable. String getters turn a value that DataUtils.isNullString
 * flags into an empty string (or the no-label text for the label) and trim the rest, so callers
 * can show values without null checks. The destination display helpers use the last entry of the
 * segment list when it has any, and otherwise fall back to the bean's own to-fields.
 * writeToParcel, readFromParcel and the Parcel constructor must keep the same field order.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.weltedor.freight_owner_android.bean.ShipperGoodsWaybillAddressBean;
import com.weltedor.tools.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用路线
 */
public class UsualAddressDataBean implements Parcelable {

    /**
     * Returned by getLabel in place of a label that DataUtils.isNullString flags, so the raw field
     * can stay null while the UI shows this text.
     */
    public static final String NO_LABEL_TEXT = "未设置标签";

    private String id;
    private String label;// 标签
    private String formProvince;
    private String formCity;
    private String formArea;
    private String formCode;
    private String formAddress;
    /**
     * Coordinates are primitives, so they read as 0 when never set, and their getters return them
     * untouched.
     */
    private double formLatitude;
    private double formLongitude;
    private String toProvince;
    private String toCity;
    private String toArea;
    private String toCode;
    private String toAddress;
    private double toLatitude;
    private double toLongitude;
    /**
     * Route segments; when the list is non-empty, the destination of its last element overrides
     * the bean's own to-fields in getToPcaInfo and getToAddressInfo.
     */
    private List<ShipperGoodsWaybillAddressBean> shipperGoodsWaybillAddress;// 多段路线

    public String getId() {
        // Ids that DataUtils.isNullString flags come back as an empty string, never null; others
        // are trimmed, while the field keeps its raw value for writeToParcel.
        return DataUtils.isNullString(id) ? "" : id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return DataUtils.isNullString(label) ? NO_LABEL_TEXT : label.trim();
    }

    public void setLabel(String label) {
        this.label = label;
    }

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

    public String getFormCode() {
        return DataUtils.isNullString(formCode) ? "" : formCode.trim();
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public String getFormAddress() {
        return DataUtils.isNullString(formAddress) ? "" : formAddress.trim();
    }

    public void setFormAddress(String formAddress) {
        this.formAddress = formAddress;
    }

    public double getFormLatitude() {
        return formLatitude;
    }

    public void setFormLatitude(double formLatitude) {
        this.formLatitude = formLatitude;
    }

    public double getFormLongitude() {
        return formLongitude;
    }

    public void setFormLongitude(double formLongitude) {
        this.formLongitude = formLongitude;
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

    public double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(double toLongitude) {
        this.toLongitude = toLongitude;
    }

    public List<ShipperGoodsWaybillAddressBean> getShipperGoodsWaybillAddress() {
        // A null field yields a fresh empty list that is not stored, so adding to the returned
        // list does not change the bean until setShipperGoodsWaybillAddress is called.
        return shipperGoodsWaybillAddress == null ? new ArrayList<>() : shipperGoodsWaybillAddress;
    }

    public void setShipperGoodsWaybillAddress(List<ShipperGoodsWaybillAddressBean> shipperGoodsWaybillAddress) {
        this.shipperGoodsWaybillAddress = shipperGoodsWaybillAddress;
    }

    public String getFormPcaInfo() {
        // Builds "city area" for the start point: an empty area gives "" even when a city is set,
        // and an empty city gives just the area; e.g. city "X" and area "Y" give "X Y". The
        // province is never included.
        return DataUtils.isNullString(formArea) ? "" : DataUtils.isNullString(formCity) ? formArea.trim() : formCity.trim() + " " + formArea.trim();
    }

    public String getToPcaInfo() {
        List<ShipperGoodsWaybillAddressBean> shipperGoodsWaybillAddress = getShipperGoodsWaybillAddress();
        int size = shipperGoodsWaybillAddress.size();
        if (size > 0) {
            // The last segment is treated as the final destination of a multi-segment route.
            ShipperGoodsWaybillAddressBean bean = shipperGoodsWaybillAddress.get(size - 1);
            // Same city-and-area rule as getFormPcaInfo, applied to the segment's getters without
            // an extra trim here.
            return DataUtils.isNullString(bean.getToArea()) ? "" : DataUtils.isNullString(bean.getToCity()) ? bean.getToArea() : bean.getToCity() + " " + bean.getToArea();
        } else {
            // No segments: falls back to the bean's own destination fields.
            return DataUtils.isNullString(toArea) ? "" : DataUtils.isNullString(toCity) ? toArea.trim() : toCity.trim() + " " + toArea.trim();
        }
    }

    public String getToAddressInfo() {
        List<ShipperGoodsWaybillAddressBean> shipperGoodsWaybillAddress = getShipperGoodsWaybillAddress();
        int size = shipperGoodsWaybillAddress.size();
        if (size > 0) {
            ShipperGoodsWaybillAddressBean bean = shipperGoodsWaybillAddress.get(size - 1);
            // Returns the segment's getToAddress result as is; the empty-string and trim handling
            // of this bean's getToAddress applies only on the fallback path.
            return bean.getToAddress();
        } else {
            return getToAddress();
        }
    }

    /**
     * Used by Parcel and by createTypedArrayList in other parcelables to rebuild instances through
     * the protected Parcel constructor.
     */
    public static final Creator<UsualAddressDataBean> CREATOR = new Creator<UsualAddressDataBean>() {
        @Override
        public UsualAddressDataBean createFromParcel(Parcel in) {
            return new UsualAddressDataBean(in);
        }

        @Override
        public UsualAddressDataBean[] newArray(int size) {
            return new UsualAddressDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The order of these writes defines the parcel layout; readFromParcel and the Parcel
        // constructor read in exactly this order, so a new field must be added to all three in the
        // same position. Raw fields are written, so a null label stays null instead of becoming
        // the no-label text.
        parcel.writeString(id);
        parcel.writeString(label);
        parcel.writeString(formProvince);
        parcel.writeString(formCity);
        parcel.writeString(formArea);
        parcel.writeString(formCode);
        parcel.writeString(formAddress);
        parcel.writeDouble(formLatitude);
        parcel.writeDouble(formLongitude);
        parcel.writeString(toProvince);
        parcel.writeString(toCity);
        parcel.writeString(toArea);
        parcel.writeString(toCode);
        parcel.writeString(toAddress);
        parcel.writeDouble(toLatitude);
        parcel.writeDouble(toLongitude);
        // writeTypedList records a null list with a marker, so createTypedArrayList on the reading
        // side restores null instead of an empty list.
        parcel.writeTypedList(shipperGoodsWaybillAddress);
    }

    /**
     * Overwrites every field of an existing instance; the parcel must be positioned at data
     * written by writeToParcel.
     */
    public void readFromParcel(Parcel parcel){
        id = parcel.readString();
        label = parcel.readString();
        formProvince = parcel.readString();
        formCity = parcel.readString();
        formArea = parcel.readString();
        formCode = parcel.readString();
        formAddress = parcel.readString();
        formLatitude = parcel.readDouble();
        formLongitude = parcel.readDouble();
        toProvince = parcel.readString();
        toCity = parcel.readString();
        toArea = parcel.readString();
        toCode = parcel.readString();
        toAddress = parcel.readString();
        toLatitude = parcel.readDouble();
        toLongitude = parcel.readDouble();
        shipperGoodsWaybillAddress = parcel.createTypedArrayList(ShipperGoodsWaybillAddressBean.CREATOR);
    }

    public UsualAddressDataBean() {

    }

    /**
     * Reads the same sequence as readFromParcel; keep both in step with writeToParcel.
     */
    protected UsualAddressDataBean(Parcel in) {
        id = in.readString();
        label = in.readString();
        formProvince = in.readString();
        formCity = in.readString();
        formArea = in.readString();
        formCode = in.readString();
        formAddress = in.readString();
        formLatitude = in.readDouble();
        formLongitude = in.readDouble();
        toProvince = in.readString();
        toCity = in.readString();
        toArea = in.readString();
        toCode = in.readString();
        toAddress = in.readString();
        toLatitude = in.readDouble();
        toLongitude = in.readDouble();
        shipperGoodsWaybillAddress = in.createTypedArrayList(ShipperGoodsWaybillAddressBean.CREATOR);
    }

}
