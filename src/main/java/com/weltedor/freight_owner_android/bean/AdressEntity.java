/*
 * A candidate address from map point picking, with coordinates and a region code. Only select has
 * a setter, so a list can toggle which candidate is chosen while each address stays fixed.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 地图选点的候选地址
 */
public class AdressEntity {
    private String address;
    private boolean select;
    private double lat;
    private double lon;
    private String code;//区域编码

    public AdressEntity(String address, boolean select, double lat, double lon, String code) {
        this.address = address;
        this.select = select;
        this.lat = lat;
        this.lon = lon;
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getCode() {
        return code;
    }
}
