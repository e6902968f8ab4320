/*
 * Carries one picked location, either a search result with an id, name and distance or a point
 * built from province, city, area and coordinates, and moves it between Android components as a
 * Parcelable. String getters trim values and replace empty ones. Several derived getters join the
 * province, city and area parts with the address for display or upload. Equality and hash depend
 * only on poiId. The update methods reset the id and name, so a reused instance describes a plain
 * address or region instead of a named POI.
 */
package com.weltedor.freight_owner_android.location.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weltedor.tools.util.DataUtils;

import java.util.Objects;

/**
 * 位置相关信息
 */
public class LocationDataBean implements Parcelable {
    /**
     * getName shows this when the name is empty, and getNameUseUpload filters it back out so it is
     * not sent as a real name.
     */
    private static final String NORMAL_NAME = "当前位置";

    private String province;  // 位置的省
    private String city;      // 位置的市

    /**
     * POI的唯一标识
     */
    private String poiId;
    /**
     * POI名称
     */
    private String name;
    /**
     * 区/县
     */
    private String area;

    /**
     * 地区编码
     */
    private String code;

    /**
     * POI地址信息
     */
    private String address;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 当前位置到此POI的距离
     */
    private int distance = -1;

    /**
     * Selection flag that SelectAddressListAdapter uses for its check icon; it is parcelled as one
     * byte.
     */
    private boolean isSelected = false;

    public LocationDataBean() {
    }

    public LocationDataBean(String poiId, String name, String province, String city, String area, String code,
                            String address, double latitude, double longitude, int distance) {
        this.poiId = poiId;
        this.name = name;
        this.province = province;
        this.city = city;
        this.area = area;
        this.code = code;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    public LocationDataBean(String province, String city, String area, String code,
                            String address, double latitude, double longitude) {
        // 通过省、市、定位信息，构造当前选中的位置点
        this.poiId = "";
        this.name = "";
        this.province = province;
        this.city = city;
        this.area = area;
        this.code = code;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        // A point built this way has distance 0 instead of the default -1 and an empty poiId, so
        // any two such points compare equal.
        distance = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one place but not the other shifts every later value.
     */
    protected LocationDataBean(Parcel in) {
        poiId = in.readString();
        name = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        code = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readInt();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<LocationDataBean> CREATOR = new Creator<LocationDataBean>() {
        @Override
        public LocationDataBean createFromParcel(Parcel in) {
            return new LocationDataBean(in);
        }

        @Override
        public LocationDataBean[] newArray(int size) {
            return new LocationDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(code);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(distance);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocationDataBean that = (LocationDataBean) o;
        // Only the raw poiId is compared, so two beans with null ids are equal, and ids that
        // differ only by surrounding spaces are not.
        return Objects.equals(poiId, that.poiId);
    }

    @Override
    public int hashCode() {
        return poiId != null ? poiId.hashCode() : 0;
    }

    public String getPoiId() {
        return TextUtils.isEmpty(poiId) ? "" : poiId.trim();
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getName() {
        // An empty name reads as NORMAL_NAME instead of an empty string.
        return TextUtils.isEmpty(name) ? NORMAL_NAME : name.trim();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return TextUtils.isEmpty(province) ? "" : province.trim();
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return TextUtils.isEmpty(city) ? "" : city.trim();
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return TextUtils.isEmpty(area) ? "" : area.trim();
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code.trim();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return TextUtils.isEmpty(address) ? "" : address.trim();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 返回省份 市/州 地区 信息
     *
     * @param whetherRetainSpace 是否保留地址之间的空格 true 保留；false 不保留
     */
    public String getPcaInfo(boolean whetherRetainSpace) {
        // Province and area are required and city is optional. For example, province A, city B and
        // area C give "A B C" with spaces and "ABC" without, and an empty city gives "A C".
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(area)) {
            return "";
        }
        if (whetherRetainSpace) {
            return province.trim() + (!TextUtils.isEmpty(city) ? (" " + city.trim()) : "") + " " + area.trim();
        } else {
            return province.trim() + (!TextUtils.isEmpty(city) ? city.trim() : "") + area.trim();
        }
    }

    /**
     * 展示地址信息
     */
    public String getProcessAddress() {
        // 当address为空时，直接展示POI名称
        if (!DataUtils.isNullString(address)) {
            return address.trim();
        } else {
            // The name fallback uses the raw field, not getName, so an empty name yields an empty
            // string rather than NORMAL_NAME.
            return DataUtils.isNullString(name) ? "" : name.trim();
        }
    }

    /**
     * 详细地址信息
     */
    public String getFormatAddress() {
        String pcaInfo = getPcaInfo(false);
        // Uses the plain address, not getProcessAddress, so a bean that has a name but no address
        // yields an empty formatted address.
        String processAddress = getAddress();
        if (TextUtils.isEmpty(pcaInfo) || TextUtils.isEmpty(processAddress)) {
            return "";
        } else {
            return pcaInfo + processAddress;
        }
    }

    /**
     * 向后台上传位置点名称
     */
    public String getNameUseUpload() {
        // Compares the untrimmed name with NORMAL_NAME, so the default label is dropped only when
        // it is stored exactly as that constant.
        return TextUtils.isEmpty(name) || NORMAL_NAME.equals(name) ? "" : name.trim();
    }

    /**
     * 判断是否是无效的位置点信息
     *
     * @return true 无效
     */
    public boolean isIllegalLocationPoint() {
        // A zero coordinate, as left by updatePcaInfo, makes the point invalid, and so does any
        // negative latitude or longitude.
        return latitude <= 0 || longitude <= 0;
    }

    /**
     * 更新省市区的信息，其他字段置为空
     */
    public void updatePcaInfo(String code, String[] pca) {
        // pca must hold at least three entries in province, city, area order. A shorter array
        // throws ArrayIndexOutOfBoundsException after poiId and name have already been cleared.
        poiId = "";
        name = "";
        province = pca[0];
        city = pca[1];
        area = pca[2];
        this.code = code;
        this.address = "";
        latitude = 0;
        longitude = 0;
        distance = 0;
        isSelected = false;
    }

    /**
     * 更新地址信息，POI字段置为空
     */
    public void updateAddressInfo(String province, String city, String area, String code,
                                  String address, double latitude, double longitude) {
        poiId = "";
        name = "";
        this.province = province;
        this.city = city;
        this.area = area;
        this.code = code;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        distance = 0;
        // Marks the point selected only when both coordinates are positive, the exact opposite of
        // isIllegalLocationPoint.
        isSelected = latitude > 0 && longitude > 0;
    }
}
