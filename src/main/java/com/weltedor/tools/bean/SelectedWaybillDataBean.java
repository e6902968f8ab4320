/*
 * Carries the selected waybills between Android components as a Parcelable: a comma-separated id
 * string and an amount list in the same order. Example: orderIds "a,b" with data ["10","20"] means
 * waybill a has amount 10 and waybill b has amount 20. The parcel constructor must read fields in
 * the same order that writeToParcel writes them.
 */
package com.weltedor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选中的运单：逗号分隔的运单Id，及与之顺序一致的金额列表
 */
public class SelectedWaybillDataBean implements Parcelable {

    /**
     * 运单Id，逗号分隔
     */
    private String orderIds = "";
    /**
     * 每个运单对应的金额
     */
    private List<String> data = new ArrayList<>();

    public SelectedWaybillDataBean() {
    }

    /**
     * The read order must match writeToParcel: the string first, then the list.
     */
    protected SelectedWaybillDataBean(Parcel in) {
        orderIds = in.readString();
        data = in.createStringArrayList();
    }

    /**
     * The CREATOR field is how Android rebuilds the object from a parcel.
     */
    public static final Creator<SelectedWaybillDataBean> CREATOR = new Creator<SelectedWaybillDataBean>() {
        @Override
        public SelectedWaybillDataBean createFromParcel(Parcel in) {
            return new SelectedWaybillDataBean(in);
        }

        @Override
        public SelectedWaybillDataBean[] newArray(int size) {
            return new SelectedWaybillDataBean[size];
        }
    };

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Nothing checks that the list length matches the number of ids; keeping them aligned is up to
     * the caller.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If the field order here changes, the parcel constructor must change with it, or the fields
     * would be read into the wrong places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderIds);
        dest.writeStringList(data);
    }
}
