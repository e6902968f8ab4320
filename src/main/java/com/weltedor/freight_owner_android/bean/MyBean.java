/*
 * Carries one shipper's profile: id, card audit int, serverAddress, name, photo and phone. It also
 * holds an int code and a list of CompanyListBean entries, each with an id, a name and two payment
 * ints. Both the outer and the nested class implement Serializable, so an instance can be written
 * with Java serialization and passed wherever Serializable is required. Apart from getShipperName,
 * every accessor reads or writes its field unchanged.
 */
package com.weltedor.freight_owner_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding or
 * removing fields changes that value, and forms serialized before the change then fail to read
 * back.
 */
public class MyBean implements Serializable {

    private int shipperId;
    private int shipperCardAudit;
    private String serverAddress;
    private int code;
    /**
     * The elements must stay Serializable as well; serializing a MyBean whose list holds a
     * non-serializable object throws NotSerializableException.
     */
    private List<CompanyListBean> companyList;

    private String shipperName;
    private String shipperPhoto;
    private String shipperPhone;

    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyListBean> companyList) {
        this.companyList = companyList;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getShipperId() {
        return shipperId;
    }

    public void setShipperId(int shipperId) {
        this.shipperId = shipperId;
    }

    public int getShipperCardAudit() {
        return shipperCardAudit;
    }

    public void setShipperCardAudit(int shipperCardAudit) {
        this.shipperCardAudit = shipperCardAudit;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * Never returns null: an unset or null name comes back as "", so callers can use it directly.
     * The other String getters here may return null.
     */
    public String getShipperName() {
        return shipperName == null ? "" : shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getShipperPhoto() {
        return shipperPhoto;
    }

    public void setShipperPhoto(String shipperPhoto) {
        this.shipperPhoto = shipperPhoto;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public static class CompanyListBean implements Serializable {

        private int companyId;
        private int twoPayment;
        private int mobilePayment;
        private String companyName;

        public int getTwoPayment() {
            return twoPayment;
        }

        public void setTwoPayment(int twoPayment) {
            this.twoPayment = twoPayment;
        }

        public int getMobilePayment() {
            return mobilePayment;
        }

        public void setMobilePayment(int mobilePayment) {
            this.mobilePayment = mobilePayment;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
