/*
 * Deletes a receipt picture by sending its old URL together with an empty new URL to
 * tOrder/delReturnBdPic; type picks the picture kind and isWayBill is sent under the key
 * transportType.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 删除回单图片
 */
public class DeletePicRequest extends ShipperHostRequest {

    /**
     * @param orderId 运单或分包单id
     * @param url     图片地址
     * @param type    1：商品是1.xx 商品是1.xx 2：回单 3：货损货差 4:结算单
     */
    public DeletePicRequest(Context context, String orderId, String url, int type, int isWayBill) {
        super(context);
        addParam("orderId", orderId);
        addParam("oldUrl", url);
        addParam("newUrl", "");
        addParam("type", type);
        addParam("transportType", isWayBill);
    }

    @Override
    public String getUrl() {
        return "tOrder/delReturnBdPic";
    }
}
