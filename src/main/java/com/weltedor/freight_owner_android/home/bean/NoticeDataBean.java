/*
 * Holds a server response listing notice messages. The id, title, content and URL getters trim the
 * value and return "" when DataUtils.isNullString rejects it. messagePic only gets a null check,
 * and serviceMessageName is returned unchanged. The int and long fields are primitives, so any
 * value missing from the response reads as 0.
 */
package com.weltedor.freight_owner_android.home.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeDataBean extends HostDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // A fresh empty list is returned on each call while data is null, so no null check is
        // needed before iterating, but additions to that list are not kept.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String serviceMessageId;
        private String serviceMessageTitle;
        private String serviceMessageContent;
        private String serviceMessageName;
        /**
         * The type, operate, mold and level fields are primitives, so a notice lacking them cannot
         * be told apart from one whose value is 0.
         */
        private int serviceMessageType;
        private int serviceMessageOperate;
        /**
         * Both times are plain longs with no default handling, so a missing time reads as 0.
         */
        private long endTime;
        private long sendTime;
        private String messageUrl;
        private int messageMold;
        private String messagePic;
        private int serviceMessageLevel;

        public String getServiceMessageId() {
            return DataUtils.isNullString(serviceMessageId) ? "" : serviceMessageId.trim();
        }

        public void setServiceMessageId(String serviceMessageId) {
            this.serviceMessageId = serviceMessageId;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public String getMessageUrl() {
            return DataUtils.isNullString(messageUrl) ? "" : messageUrl.trim();
        }

        public void setMessageUrl(String messageUrl) {
            this.messageUrl = messageUrl;
        }

        public int getMessageMold() {
            return messageMold;
        }

        public void setMessageMold(int messageMold) {
            this.messageMold = messageMold;
        }

        public String getMessagePic() {
            // Only null is replaced here: a blank or space-padded picture value is returned as is,
            // unlike the fields that go through DataUtils.isNullString and trim.
            return messagePic == null ? "" : messagePic;
        }

        public void setMessagePic(String messagePic) {
            this.messagePic = messagePic;
        }

        public String getServiceMessageTitle() {
            return DataUtils.isNullString(serviceMessageTitle) ? "" : serviceMessageTitle.trim();
        }

        public void setServiceMessageTitle(String serviceMessageTitle) {
            this.serviceMessageTitle = serviceMessageTitle;
        }

        public String getServiceMessageContent() {
            return DataUtils.isNullString(serviceMessageContent) ? "" : serviceMessageContent.trim();
        }

        public void setServiceMessageContent(String serviceMessageContent) {
            this.serviceMessageContent = serviceMessageContent;
        }

        public String getServiceMessageName() {
            // The name is returned unchanged and may be null, so callers must check it before use.
            return serviceMessageName;
        }

        public void setServiceMessageName(String serviceMessageName) {
            this.serviceMessageName = serviceMessageName;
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

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getServiceMessageLevel() {
            return serviceMessageLevel;
        }

        public void setServiceMessageLevel(int serviceMessageLevel) {
            this.serviceMessageLevel = serviceMessageLevel;
        }
    }
}
