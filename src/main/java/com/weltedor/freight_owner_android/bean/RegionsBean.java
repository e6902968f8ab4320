/*
 * Holds one region as an int code id paired with a name string. Each value is read and written
 * through a plain getter and setter, and the id defaults to 0 until set.
 */
package com.weltedor.freight_owner_android.bean;

public class RegionsBean {
    private int regionCodeId;
    private String regionName;

    public int getRegionCodeId() {
        return regionCodeId;
    }

    public void setRegionCodeId(int regionCodeId) {
        this.regionCodeId = regionCodeId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
