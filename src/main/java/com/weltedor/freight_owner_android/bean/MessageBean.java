/*
 * Holds an int code, a String message and a ResultBean whose one list, date, contains DateBean
 * entries. Each entry has ids, a type, a read status, a send time, a name and content. These are
 * plain holders with getters and setters and no logic, so nothing ties the fields together or
 * checks them. DateBean shares five fields with SystemMessageBean in MesEntity and adds
 * serviceMessageOperate, orderId and readStatus. The two types are unrelated, so moving data
 * between them means copying it field by field.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

public class MessageBean {

    private ResultBean result;
    private int code;
    private String message;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class ResultBean {
        /**
         * The message list is the field named date. getDate and setDate pass the same reference
         * through without copying it, and it is null until set.
         */
        private List<DateBean> date;

        public List<DateBean> getDate() {
            return date;
        }

        public void setDate(List<DateBean> date) {
            this.date = date;
        }

        public static class DateBean {

            /**
             * Every int field in DateBean defaults to 0 when unset, so a readStatus or orderId of
             * 0 looks the same as an absent value.
             */
            private int serviceMessageOperate;
            private int orderId;
            private int serviceMessageType;
            private int readStatus;
            /**
             * The send time is stored as a String exactly as given; no parsing or ordering by time
             * happens in this class.
             */
            private String sendTime;
            private int serviceMessageId;
            private String serviceMessageName;
            private String serviceMessageContent;

            public int getServiceMessageOperate() {
                return serviceMessageOperate;
            }

            public void setServiceMessageOperate(int serviceMessageOperate) {
                this.serviceMessageOperate = serviceMessageOperate;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getServiceMessageType() {
                return serviceMessageType;
            }

            public void setServiceMessageType(int serviceMessageType) {
                this.serviceMessageType = serviceMessageType;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public int getServiceMessageId() {
                return serviceMessageId;
            }

            public void setServiceMessageId(int serviceMessageId) {
                this.serviceMessageId = serviceMessageId;
            }

            public String getServiceMessageName() {
                return serviceMessageName;
            }

            public void setServiceMessageName(String serviceMessageName) {
                this.serviceMessageName = serviceMessageName;
            }

            public String getServiceMessageContent() {
                return serviceMessageContent;
            }

            public void setServiceMessageContent(String serviceMessageContent) {
                this.serviceMessageContent = serviceMessageContent;
            }
        }
    }
}
