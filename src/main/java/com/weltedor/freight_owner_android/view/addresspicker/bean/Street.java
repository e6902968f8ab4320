/*
 * Plain holder of a street's id and display name.
 */
package com.weltedor.freight_owner_android.view.addresspicker.bean;

/**
 * 地址选择器的一级：乡镇街道
 */
public class Street {
    public int id;
    public String name;
}
