/*
 * Holds one immutable waybill address row: a type, city info, detail address, distance, province
 * and coordinates. All values are fixed through the constructors, and the getters return them as
 * given, with no null handling.
 */
package com.weltedor.tools.bean;

/**
 * 运单地址列表项：装货地（type 0）或卸货地/中转地（type 1）
 */
public class OrderAddressListDataBean {

    /**
     * 类型：0-装货地，1-卸货地
     */
    private final int type;
    /**
     * 市区信息
     */
    private final String cityInfo;
    /**
     * 详细地址
     */
    private final String address;
    /**
     * 运输里程
     */
    private final String distance;
    /**
     * 省份
     */
    private final String province;
    /**
     * The short constructor leaves these at 0, so a row built that way has no real position.
     */
    private final double latitude;
    private final double longitude;

    /**
     * Fills distance and province with "" and both coordinates with 0, for rows that only show a
     * city and an address.
     */
    public OrderAddressListDataBean(int type, String cityInfo, String address) {
        this(type, cityInfo, address, "", "", 0, 0);
    }

    /**
     * Nothing is checked here: type is stored as given, and null strings stay null.
     */
    public OrderAddressListDataBean(int type, String cityInfo, String address, String distance,
                                    String province, double latitude, double longitude) {
        this.type = type;
        this.cityInfo = cityInfo;
        this.address = address;
        this.distance = distance;
        this.province = province;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public String getCityInfo() {
        return cityInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getProvince() {
        return province;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
