/*
 * Mutable holder for a chosen province, city and county/district, each kept as a numeric id plus a
 * display name and written through separate setters.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 选中的省、市、区(县)
 */
public class SelAddressBean {
    /**
     * Ids default to 0 and names to null until their setters run; nothing keeps an id and its name
     * in step, so set both of a pair together.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    /**
     * Third level, below the city; like the others it stays 0/null until set.
     */
    private int contryId;
    private String contryName;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getContryId() {
        return contryId;
    }

    public void setContryId(int contryId) {
        this.contryId = contryId;
    }

    public String getContryName() {
        return contryName;
    }

    public void setContryName(String contryName) {
        this.contryName = contryName;
    }
}
