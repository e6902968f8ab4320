/*
 * Holds one service message as the server sends it. Most getters return the raw values. The text
 * getters replace a value that DataUtils.isNullString flags with "" so that views can bind it
 * directly. Title and name are also trimmed, but content keeps its whitespace.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.DataUtils;

/**
 * 服务消息：readStatus 0 未读 1 已读；serviceMessageType 7、43 为运单消息（orderId 为运单 id）
 */
public class MessageDataBean {

    private String serviceMessageId;
    private String serviceMessageTitle;
    private String serviceMessageName;
    private String serviceMessageContent;
    private int serviceMessageType;
    private int serviceMessageOperate;
    private int messageType;
    private String orderId;
    private int readStatus;
    private long sendTime;

    public String getServiceMessageId() {
        return serviceMessageId;
    }

    public void setServiceMessageId(String serviceMessageId) {
        this.serviceMessageId = serviceMessageId;
    }

    /**
     * Trimmed, so a title with spaces around it shows without them; a flagged value gives "".
     */
    public String getServiceMessageTitle() {
        return DataUtils.isNullString(serviceMessageTitle) ? "" : serviceMessageTitle.trim();
    }

    public void setServiceMessageTitle(String serviceMessageTitle) {
        this.serviceMessageTitle = serviceMessageTitle;
    }

    public String getServiceMessageName() {
        return DataUtils.isNullString(serviceMessageName) ? "" : serviceMessageName.trim();
    }

    public void setServiceMessageName(String serviceMessageName) {
        this.serviceMessageName = serviceMessageName;
    }

    /**
     * Unlike title and name, content is not trimmed, so leading and trailing whitespace or line
     * breaks reach the view unchanged.
     */
    public String getServiceMessageContent() {
        return DataUtils.isNullString(serviceMessageContent) ? "" : serviceMessageContent;
    }

    public void setServiceMessageContent(String serviceMessageContent) {
        this.serviceMessageContent = serviceMessageContent;
    }

    public int getServiceMessageType() {
        return serviceMessageType;
    }

    public void setServiceMessageType(int serviceMessageType) {
        this.serviceMessageType = serviceMessageType;
    }

    public int getServiceMessageOperate() {
        return serviceMessageOperate;
    }

    public void setServiceMessageOperate(int serviceMessageOperate) {
        this.serviceMessageOperate = serviceMessageOperate;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Returned raw and may be null; it is read as a waybill id only for the message types named in
     * the class comment.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
