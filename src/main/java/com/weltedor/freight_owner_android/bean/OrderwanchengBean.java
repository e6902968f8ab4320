/*
 * The outer class holds nothing; all content sits in its nested orderList, which inherits every
 * field of CancelBean.orderList and adds four read-only fields.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 已完成的运单：已取消运单（CancelBean）的字段，加上状态与油费
 */
public class OrderwanchengBean {

    /**
     * The nested class name starts lower-case and equals its parent's simple name, so outside code
     * names it OrderwanchengBean.orderList to keep it apart from CancelBean.orderList.
     */
    public static class orderList extends CancelBean.orderList {
        private String orderState;//"6"已完成
        /**
         * An int that reads 0 when absent; oilMoney beside it is a String and needs parsing before
         * arithmetic.
         */
        private int oilStatus;//2油费支付失败
        private String oilMoney;
        private String shipperGoodsActualNum;

        public String getOrderState() {
            return orderState;
        }

        public int getOilStatus() {
            return oilStatus;
        }

        public String getOilMoney() {
            return oilMoney;
        }

        public String getShipperGoodsActualNum() {
            return shipperGoodsActualNum;
        }
    }
}
