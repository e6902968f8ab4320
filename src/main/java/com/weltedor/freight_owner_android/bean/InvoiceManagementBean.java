/*
 * Carries a status code, a message and a list of invoice records, each an id, an int state and a
 * creation time string; everything is read-only.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 发票列表
 */
public class InvoiceManagementBean {
    private int code;
    private String message;
    private List<TicketListBean> ticketList;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<TicketListBean> getTicketList() {
        return ticketList;
    }

    public static class TicketListBean {
        private String ticketId;
        /**
         * An int that reads 0 when absent; this class gives its values no meaning.
         */
        private int ticketState;
        private String createTime;

        public String getTicketId() {
            return ticketId;
        }

        public int getTicketState() {
            return ticketState;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
