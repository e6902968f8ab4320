package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 发票列表
 */
public class InvoiceManagementBean {
    private List<TicketListBean> ticketList;

    public List<TicketListBean> getTicketList() {
        return ticketList;
    }

    public static class TicketListBean {
        private int ticketState;
        private String createTime;

        public int getTicketState() {
            return ticketState;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
