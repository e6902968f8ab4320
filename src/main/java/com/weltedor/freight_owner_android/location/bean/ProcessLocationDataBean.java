/*
 * Pairs a flag telling whether a location lies outside the area with the reverse-geocoded
 * LocationDataBean for it, so one value can carry both results.
 */
package com.weltedor.freight_owner_android.location.bean;

/**
 * 用于项目里处理数据的bean对象
 */
public class ProcessLocationDataBean {
    /**
     * 是否跨区 true 跨了
     */
    private boolean isOutsideTheArea;
    /**
     * 逆解析后的地址信息
     */
    private LocationDataBean data;

    public ProcessLocationDataBean(boolean isOutsideTheArea) {
        this.isOutsideTheArea = isOutsideTheArea;
        // With this constructor, getData returns null until setData is called, so callers must
        // check it.
        this.data = null;
    }

    public ProcessLocationDataBean(boolean isOutsideTheArea, LocationDataBean data) {
        this.isOutsideTheArea = isOutsideTheArea;
        this.data = data;
    }

    public boolean isOutsideTheArea() {
        return isOutsideTheArea;
    }

    public void setOutsideTheArea(boolean outsideTheArea) {
        isOutsideTheArea = outsideTheArea;
    }

    public LocationDataBean getData() {
        return data;
    }

    public void setData(LocationDataBean data) {
        this.data = data;
    }
}
