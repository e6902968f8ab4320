/*
 * Fetches the details of one goods record by its id from tShipperGoods/findByGoodsId.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 供应信息详情
 */
public class SupplyOfGoodsDetailRequest extends ShipperHostRequest {

    public SupplyOfGoodsDetailRequest(Context context, String sourceId) {
        super(context);
        addParam("shipperGoodsId",sourceId);
    }

    @Override
    public String getUrl() {
        return "tShipperGoods/findByGoodsId";
    }

}
