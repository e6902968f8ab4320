/*
 * Requests matching goods from tShipperGoods/equalShipperGoods, tagged with the current shipper
 * and company ids followed by the caller's params. Chainable setters add the handling type, the
 * detail type and the auto flag.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 匹配货源
 */
public class EqualShipperGoodsRequest extends ShipperHostRequest {

    public EqualShipperGoodsRequest(Context context, HttpParams headers) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("shipperCompanyId",UserInfoData.getCompanyId());
        addParams(headers);
    }

    @Override
    public String getUrl() {
        return "tShipperGoods/equalShipperGoods";
    }

    public EqualShipperGoodsRequest setShipperGoodsHandling(String shipperGoodsHandling) {
        addParam("shipperGoodsHandling", shipperGoodsHandling);
        return this;
    }

    public EqualShipperGoodsRequest setShipperGoodsDetailType(String shipperGoodsDetailType) {
        addParam("shipperGoodsDetailType", shipperGoodsDetailType);
        return this;
    }

    /**
     * The int is sent as given, with no range check.
     */
    public EqualShipperGoodsRequest setIsAuto(int isAuto){
        addParam("isAuto",isAuto);
        return this;
    }

}
