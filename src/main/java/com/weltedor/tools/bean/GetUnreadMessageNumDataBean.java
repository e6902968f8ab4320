/*
 * Holds the per-category unread message counts from the server. Each DateBean is one category that
 * has unread messages, with its count, read status, the latest content and a send time.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 各分类未读消息数：date 中每项为一个有未读消息的分类
 */
public class GetUnreadMessageNumDataBean extends HostDataBean {

    /**
     * The field is named date as it stands, and the response key has to match that name.
     */
    private List<DateBean> date;

    public List<DateBean> getDate() {
        // Never null: no unread category reads as an empty list.
        return date == null ? new ArrayList<>() : date;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }

    /**
     * Numeric fields left out of the response stay 0.
     */
    public static class DateBean {

        private int messageType;
        private int count;
        private int readStatus;
        private String serviceMessageContent;
        private long sendTime;

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        /**
         * Whatever DataUtils.isNullString flags reads as ""; any other content is returned trimmed
         * of surrounding whitespace.
         */
        public String getServiceMessageContent() {
            return DataUtils.isNullString(serviceMessageContent) ? "" : serviceMessageContent.trim();
        }

        public void setServiceMessageContent(String serviceMessageContent) {
            this.serviceMessageContent = serviceMessageContent;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }
    }
}
