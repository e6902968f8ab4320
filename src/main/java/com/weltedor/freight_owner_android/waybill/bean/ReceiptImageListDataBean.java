/*
 * Holds one receipt image as a type code and a picture URL, set at construction and changeable
 * through the setters. No value is checked, so any int type is stored as given.
 */
package com.weltedor.freight_owner_android.waybill.bean;

/**
 * 收货磅单图片：类型（1-司机磅单，2-货主磅单）及图片地址
 */
public class ReceiptImageListDataBean {

    private int type;
    private String picUrl;

    public ReceiptImageListDataBean(int type, String picUrl) {
        this.type = type;
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
