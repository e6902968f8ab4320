/*
 * Holds an int code, a String message and a ResultBean that carries two lists, one of
 * OtherMessageBean and one of SystemMessageBean. Every class is a plain holder: private fields
 * with getters and setters and no logic. Nothing links or checks the fields. Unset ints read as 0
 * and unset Strings and lists read as null, so callers should check result and each list for null
 * before iterating.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

public class MesEntity {

    /**
     * Null until setResult is called; getResult returns it as it is, with no empty default in its
     * place.
     */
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
         * Both list getters return the stored reference rather than a copy, so changes a caller
         * makes to a returned list show up in this ResultBean.
         */
        private List<OtherMessageBean> otherMessage;
        private List<SystemMessageBean> systemMessage;

        public List<OtherMessageBean> getOtherMessage() {
            return otherMessage;
        }

        public void setOtherMessage(List<OtherMessageBean> otherMessage) {
            this.otherMessage = otherMessage;
        }

        public List<SystemMessageBean> getSystemMessage() {
            return systemMessage;
        }

        public void setSystemMessage(List<SystemMessageBean> systemMessage) {
            this.systemMessage = systemMessage;
        }

        /**
         * Carries only messageType, which reads as 0 when never set, so a 0 cannot be told apart
         * from a missing value.
         */
        public static class OtherMessageBean {

            private int messageType;

            public int getMessageType() {
                return messageType;
            }

            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }
        }

        /**
         * Describes one system message; sendTime is kept as a String exactly as given, and nothing
         * here parses it or checks its format.
         */
        public static class SystemMessageBean {

            private String sendTime;
            private int serviceMessageId;
            private int serviceMessageType;
            private String serviceMessageName;
            private String serviceMessageContent;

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

            public int getServiceMessageType() {
                return serviceMessageType;
            }

            public void setServiceMessageType(int serviceMessageType) {
                this.serviceMessageType = serviceMessageType;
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
