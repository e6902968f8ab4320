/*
 * Plain holder of a province's id and display name.
 */
package com.weltedor.freight_owner_android.view.addresspicker.bean;

/**
 * 地址选择器的一级：省
 */
public class Province {
    public int id;
    public String name;
}
