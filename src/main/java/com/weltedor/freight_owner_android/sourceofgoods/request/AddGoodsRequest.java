/*
 * Sends a goods listing to the shipper host, adding the current user and company ids before the
 * caller's params.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 发布货源
 * */
public class AddGoodsRequest extends ShipperHostRequest {

    private final boolean IS_MODIFY;

    public AddGoodsRequest(Context context, boolean isModify, HttpParams params) {
        super(context);
        this.IS_MODIFY=isModify;
        addParam("shipperId", UserInfoData.getUserId());
        addParam("shipperCompanyId",UserInfoData.getCompanyId());
        addParams(params);
    }

    @Override
    public String getUrl() {
        // The flag fixed at construction picks editShipperGoods when changing a listing and
        // addGoods for a new one.
        return IS_MODIFY?"tShipperGoods/editShipperGoods":"tShipperGoods/addGoods";
    }
}
