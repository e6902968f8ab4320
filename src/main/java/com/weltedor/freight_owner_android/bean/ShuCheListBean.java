/*
 * Holds one driver entry: photo, id, plate number, vehicle length and use type, phone, name and an
 * int admission flag. The fields use snake_case names with plain getters and setters and no null
 * defaults. Each string getter may therefore return null, and each int getter returns 0 when the
 * field was never set.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * Class:书车列表bean
 */
public class ShuCheListBean {
    private String driver_photo;//司机头像
    /**
     * An int, so a missing id reads as 0 rather than null.
     */
    private int driver_id;//司机id
    private String car_plate_number;//车辆牌照
    private String car_length;//车长
    private String car_use_type;//司机闲置车辆类型；1:冷藏车 2:危险品车辆 3:中型货车 4：封闭车辆
    private String driver_phone;//司机手机号
    /**
     * When never set this stays 0, which is neither of the two listed codes, so testing == 1 and
     * testing != 2 disagree on such an entry.
     */
    private int driver_make_good;//1可进单司机2不能进单的司机
    private String driver_name;

    public String getDriver_photo() {
        return driver_photo;
    }

    public void setDriver_photo(String driver_photo) {
        this.driver_photo = driver_photo;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getCar_plate_number() {
        return car_plate_number;
    }

    public void setCar_plate_number(String car_plate_number) {
        this.car_plate_number = car_plate_number;
    }

    public int getDriver_make_good() {
        return driver_make_good;
    }

    public void setDriver_make_good(int driver_make_good) {
        this.driver_make_good = driver_make_good;
    }
    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getCar_use_type() {
        return car_use_type;
    }

    public void setCar_use_type(String car_use_type) {
        this.car_use_type = car_use_type;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }
}
