/*
 * Plain holder of a city's id and display name.
 */
package com.weltedor.freight_owner_android.view.addresspicker.bean;

/**
 * 地址选择器的一级：市
 */
public class City {
    public int id;
    public String name;
}
