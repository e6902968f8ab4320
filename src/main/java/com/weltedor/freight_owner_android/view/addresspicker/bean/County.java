/*
 * Plain holder of a county's id and display name.
 */
package com.weltedor.freight_owner_android.view.addresspicker.bean;

/**
 * 地址选择器的一级：区县
 */
public class County {
    public int id;
    public String name;
}
