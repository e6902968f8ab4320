/*
 * Holds a two-level record: top-level counts, rates, a long creatTime, contact strings and an int
 * code, plus a nested ResultBean with its own shipper and driver fields. Both levels are plain
 * getters and setters with no logic. commentBad and feedbackRate exist at both levels, and each
 * copy is stored and read on its own, so setting one never changes the other.
 */
package com.weltedor.freight_owner_android.old.bean;

public class SeeJianjieBean {

    private int code;
    private int commentBad;
    private int feedbackRate;
    /**
     * A long rather than text; the unit is not defined here and nothing converts it.
     */
    private long creatTime;
    private String phone;
    private int fleetNumber;
    private int dealnum;
    private String message;
    private int captainRealnameAuth;
    /**
     * Photo and Name start with capitals while their accessors are getPhoto and getName, so
     * field-based mapping sees Photo and Name whereas getter-based bean mapping sees photo and
     * name.
     */
    private String Photo;
    private String Name;
    private String fleetName;
    /**
     * Null until setResult runs, so callers reading nested values must check it first.
     */
    private ResultBean result;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCommentBad() {
        return commentBad;
    }

    public void setCommentBad(int commentBad) {
        this.commentBad = commentBad;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public int getFeedbackRate() {
        return feedbackRate;
    }

    public void setFeedbackRate(int feedbackRate) {
        this.feedbackRate = feedbackRate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getFleetNumber() {
        return fleetNumber;
    }

    public void setFleetNumber(int fleetNumber) {
        this.fleetNumber = fleetNumber;
    }

    public int getDealnum() {
        return dealnum;
    }

    public void setDealnum(int dealnum) {
        this.dealnum = dealnum;
    }

    public int getCaptainRealnameAuth() {
        return captainRealnameAuth;
    }

    public void setCaptainRealnameAuth(int captainRealnameAuth) {
        this.captainRealnameAuth = captainRealnameAuth;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class; its shipper fields and driver fields are independent of each other, and
     * each starts at 0, 0L or null until set.
     */
    public static class ResultBean {

        //发单量
        private int sendNum;

        //货主头像
        private String shipperPhoto;
        //货主加入时间
        private long shipperTime;
        //货主姓名
        private String shipperName;
        //货主手机号
        private String shipperPhone;
        //身份认证审核状态
        private int shippercardAudit;
        /**
         * Separate from the outer commentBad and feedbackRate; values set on one level are not
         * mirrored to the other.
         */
        private int commentBad;
        private int driverDealNum;
        private int feedbackRate;
        private String driverPhoto;
        /**
         * driverTime, like shipperTime, is a long with no unit fixed here.
         */
        private long driverTime;
        private String driverName;
        private String driverPhone;
        /**
         * Accessor names keep the lower-case spelling driverrealnameAuth, so any name-based lookup
         * must match it exactly.
         */
        private int driverrealnameAuth;

        public int getSendNum() {
            return sendNum;
        }

        public void setSendNum(int sendNum) {
            this.sendNum = sendNum;
        }

        public String getShipperPhoto() {
            return shipperPhoto;
        }

        public void setShipperPhoto(String shipperPhoto) {
            this.shipperPhoto = shipperPhoto;
        }

        public long getShipperTime() {
            return shipperTime;
        }

        public void setShipperTime(long shipperTime) {
            this.shipperTime = shipperTime;
        }

        public String getShipperName() {
            return shipperName;
        }

        public void setShipperName(String shipperName) {
            this.shipperName = shipperName;
        }

        public String getShipperPhone() {
            return shipperPhone;
        }

        public void setShipperPhone(String shipperPhone) {
            this.shipperPhone = shipperPhone;
        }

        public int getShippercardAudit() {
            return shippercardAudit;
        }

        public void setShippercardAudit(int shippercardAudit) {
            this.shippercardAudit = shippercardAudit;
        }

        public int getCommentBad() {
            return commentBad;
        }

        public void setCommentBad(int commentBad) {
            this.commentBad = commentBad;
        }

        public int getDriverDealNum() {
            return driverDealNum;
        }

        public void setDriverDealNum(int driverDealNum) {
            this.driverDealNum = driverDealNum;
        }

        public int getFeedbackRate() {
            return feedbackRate;
        }

        public void setFeedbackRate(int feedbackRate) {
            this.feedbackRate = feedbackRate;
        }

        public String getDriverPhoto() {
            return driverPhoto;
        }

        public void setDriverPhoto(String driverPhoto) {
            this.driverPhoto = driverPhoto;
        }

        public long getDriverTime() {
            return driverTime;
        }

        public void setDriverTime(long driverTime) {
            this.driverTime = driverTime;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public int getDriverrealnameAuth() {
            return driverrealnameAuth;
        }

        public void setDriverrealnameAuth(int driverrealnameAuth) {
            this.driverrealnameAuth = driverrealnameAuth;
        }
    }
}
