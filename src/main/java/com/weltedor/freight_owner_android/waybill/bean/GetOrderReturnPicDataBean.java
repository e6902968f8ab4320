/*
 * Carries the driver's and the shipper's return-picture values in the HostDataBean envelope.
 * Unlike the other beans here, both getters return the raw field, so null and untrimmed values
 * pass through.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import com.weltedor.tools.util.net.bean.HostDataBean;

public class GetOrderReturnPicDataBean extends HostDataBean {

    private String orderDriverReturnPic;
    private String orderShipperReturnPic;

    public String getOrderDriverReturnPic() {
        return orderDriverReturnPic;
    }

    public void setOrderDriverReturnPic(String orderDriverReturnPic) {
        this.orderDriverReturnPic = orderDriverReturnPic;
    }

    public String getOrderShipperReturnPic() {
        return orderShipperReturnPic;
    }

    public void setOrderShipperReturnPic(String orderShipperReturnPic) {
        this.orderShipperReturnPic = orderShipperReturnPic;
    }
}
