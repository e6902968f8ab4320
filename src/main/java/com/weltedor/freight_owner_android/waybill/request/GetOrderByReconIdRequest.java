/*
 * Fetches one page of the orders in a reconciliation identified by reconId, sending page as the
 * page number and LIMIT, 20, as the page size.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 通过对账id获取对应运单列表信息
 */
public class GetOrderByReconIdRequest extends ShipperHostRequest {

    public final int LIMIT = 20;//数量

    /**
     * @param reconId 对账id
     * @param page    页码
     */
    public GetOrderByReconIdRequest(Context context, String reconId, int page) {
        super(context);
        addParam("reconId", reconId);
        addParam("page", page);
        addParam("limit", LIMIT);
    }

    @Override
    public String getUrl() {
        return "tOrderReconciliation/getOrderByReconId";
    }
}
