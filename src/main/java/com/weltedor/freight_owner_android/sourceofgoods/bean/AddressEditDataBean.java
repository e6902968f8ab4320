/*
 * Holds one address being picked or edited: an integer type, a location object, a remark and a
 * flag for showing a delete button. Both constructors fill the location with a new
 * LocationDataBean and the remark with an empty string, so reads right after construction see
 * non-null values until a setter stores null.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import com.weltedor.freight_owner_android.location.bean.LocationDataBean;

/**
 * 地址的选择与编辑数据实体类
 */
public class AddressEditDataBean {

    private int addressType;
    private LocationDataBean addressData;
    private String remark;
    private boolean isShowDel;//是否显示删除按钮

    /**
     * Chains to the two-argument constructor with the delete button hidden.
     */
    public AddressEditDataBean(int addressType) {
        this(addressType, false);
    }

    public AddressEditDataBean(int addressType, boolean isShowDel) {
        this.addressType = addressType;
        this.addressData = new LocationDataBean();
        this.remark = "";
        this.isShowDel = isShowDel;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public LocationDataBean getAddressData() {
        return addressData;
    }

    public void setAddressData(LocationDataBean addressData) {
        this.addressData = addressData;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }
}
