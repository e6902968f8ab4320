/*
 * Immutable key/value pair for one workbench chart point; the value stays a string, so callers
 * must parse it before plotting.
 */
package com.weltedor.freight_owner_android.home.bean;

/**
 * 工作台图表数据：key 为横轴标签（订单汇总为名称，运费汇总为月份），value 为数值字符串
 */
public class ChartDataBean {

    private final String key;
    private final String value;

    public ChartDataBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
