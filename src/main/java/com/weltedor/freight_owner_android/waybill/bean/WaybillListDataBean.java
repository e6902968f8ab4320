/*
 * Wraps a waybill list response whose result carries a pay flag and the order list, with getters
 * that never return null.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class WaybillListDataBean extends HostDataBean{


   private ResultBean result;

   public ResultBean getResult() {
      // A null result yields a fresh empty ResultBean on each call, so setting values on it does
      // not store them in this bean.
      return result == null ? new ResultBean() : result;
   }

   public void setResult(ResultBean result) {
      this.result = result;
   }

   public static class ResultBean {

      private String canPay;
      private List<OrderListDataBean> orderList;

      public String getCanPay() {
         // A missing flag defaults to "1"; any other value is returned trimmed.
         return DataUtils.isNullString(canPay) ? "1" : canPay.trim();
      }

      public void setCanPay(String canPay) {
         this.canPay = canPay;
      }

      public List<OrderListDataBean> getOrderList() {
         // A null list yields a new empty list on each call; otherwise the stored list itself is
         // returned.
         return orderList == null ? new ArrayList<>() : orderList;
      }

      public void setOrderList(List<OrderListDataBean> orderList) {
         this.orderList = orderList;
      }

   }
}
