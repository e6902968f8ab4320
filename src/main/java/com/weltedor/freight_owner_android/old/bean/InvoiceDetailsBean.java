/*
 * Holds one flat record as thirteen private fields with getters and setters and no other logic: an
 * int code and twelve Strings. Accessors are declared in a different order from the fields, which
 * has no effect on behaviour.
 */
package com.weltedor.freight_owner_android.old.bean;

public class InvoiceDetailsBean {

    /**
     * The only non-String field; defaults to 0 when never set.
     */
    private int code;
    private String dutyNumber;
    /**
     * createTime is stored as text; no parsing or formatting happens here.
     */
    private String createTime;
    private String ticketOrderNumber;
    private String pickupPhone;
    /**
     * Kept as Strings, so any arithmetic on ticketExes or ticketServiceExes needs the caller to
     * parse them and handle null.
     */
    private String ticketExes;
    private String ticketServiceExes;
    private String companyName;
    private String pickupAddress;
    private String pickupName;
    private String courierNumber;
    private String courierName;
    private String message;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTicketOrderNumber() {
        return ticketOrderNumber;
    }

    public void setTicketOrderNumber(String ticketOrderNumber) {
        this.ticketOrderNumber = ticketOrderNumber;
    }

    public String getTicketExes() {
        return ticketExes;
    }

    public void setTicketExes(String ticketExes) {
        this.ticketExes = ticketExes;
    }

    public String getTicketServiceExes() {
        return ticketServiceExes;
    }

    public void setTicketServiceExes(String ticketServiceExes) {
        this.ticketServiceExes = ticketServiceExes;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDutyNumber() {
        return dutyNumber;
    }

    public void setDutyNumber(String dutyNumber) {
        this.dutyNumber = dutyNumber;
    }

    public String getPickupPhone() {
        return pickupPhone;
    }

    public void setPickupPhone(String pickupPhone) {
        this.pickupPhone = pickupPhone;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }
}
