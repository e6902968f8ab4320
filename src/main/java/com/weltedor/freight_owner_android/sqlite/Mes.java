/*
 * Plain holder for one row of the local mes message table, with a getter and setter per column and
 * no database access or validation of its own.
 */
package com.weltedor.freight_owner_android.sqlite;

/**
 * 本地消息表mes的一行
 */
public class Mes {
    private String serviceMessageId;
    private String serviceMessageContent;
    private String serviceMessageName;
    private String serviceMessageType;
    /**
     * Dates and times are stored as raw strings without parsing, so their format is whatever was
     * set.
     */
    private String serviceMessageDate;
    /**
     * The read status is a String like every other column here, so callers compare it as text, and
     * an unset value is null, not a default.
     */
    private String readStatus;
    private String userId;
    private String userType;
    private String startTime;
    private String messageType;

    public String getServiceMessageId() {
        return serviceMessageId;
    }

    public void setServiceMessageId(String serviceMessageId) {
        this.serviceMessageId = serviceMessageId;
    }

    public String getServiceMessageContent() {
        return serviceMessageContent;
    }

    public void setServiceMessageContent(String serviceMessageContent) {
        this.serviceMessageContent = serviceMessageContent;
    }

    public String getServiceMessageName() {
        return serviceMessageName;
    }

    public void setServiceMessageName(String serviceMessageName) {
        this.serviceMessageName = serviceMessageName;
    }

    public String getServiceMessageType() {
        return serviceMessageType;
    }

    public void setServiceMessageType(String serviceMessageType) {
        this.serviceMessageType = serviceMessageType;
    }

    public String getServiceMessageDate() {
        return serviceMessageDate;
    }

    public void setServiceMessageDate(String serviceMessageDate) {
        this.serviceMessageDate = serviceMessageDate;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
