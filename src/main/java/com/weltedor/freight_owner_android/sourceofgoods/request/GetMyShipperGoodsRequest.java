/*
 * Builds the paged query for the shipper's own goods. The constructor fixes identity and paging.
 * Each chainable setter adds its filter, or removes the key when the value means no filter, so a
 * reused request never keeps a stale filter.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.DataUtils;

/**
 * 获取我的货源信息
 */
public class GetMyShipperGoodsRequest extends ShipperHostRequest {

    /**
     * Fixed page size of 20, sent with every request.
     */
    public final int LIMIT = 20;

    public GetMyShipperGoodsRequest(Context context, int page) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        // companyId is only sent when the company bound state is 1; otherwise shipperId alone
        // scopes the query.
        if(UserInfoData.getCompanyBoundState() == 1){
            addParam("companyId", UserInfoData.getCompanyId());
        }
        addParam("limit", LIMIT);
        addParam("page", page);
    }

    /**
     * Clamps to 0..3 and then treats 2 as no filter: -5 sends 0, 7 sends 3, and 2 removes the key
     * so an earlier state value is dropped.
     */
    public GetMyShipperGoodsRequest setShipperGoodsStateType(int ShipperGoodsStateType) {
        if (ShipperGoodsStateType < 0) {
            ShipperGoodsStateType = 0;
        }
        if (ShipperGoodsStateType > 3) {
            ShipperGoodsStateType = 3;
        }
        if (ShipperGoodsStateType == 2) {
            removeParam("shipperGoodsStateType");
        } else {
            addParam("shipperGoodsStateType", ShipperGoodsStateType);
        }
        return this;
    }

    /**
     * Like the other string setters here, a value for which DataUtils.isNullString returns true
     * removes the key instead of sending it.
     */
    public GetMyShipperGoodsRequest setShipperGoodsFormProvince(String shipperGoodsFormProvince) {
        if (DataUtils.isNullString(shipperGoodsFormProvince)) {
            removeParam("shipperGoodsFormProvince");
        } else {
            addParam("shipperGoodsFormProvince", shipperGoodsFormProvince);
        }
        return this;
    }

    /**
     * The goods source code is sent under the shipperGoodsId key.
     */
    public GetMyShipperGoodsRequest setGoodsSourceCode(String goodsSourceCode) {
        if (DataUtils.isNullString(goodsSourceCode)) {
            removeParam("shipperGoodsId");
        } else {
            addParam("shipperGoodsId", goodsSourceCode);
        }
        return this;
    }

    public GetMyShipperGoodsRequest setShipperGoodsFormCity(String shipperGoodsFormCity) {
        if (DataUtils.isNullString(shipperGoodsFormCity)) {
            removeParam("shipperGoodsFormCity");
        } else {
            addParam("shipperGoodsFormCity", shipperGoodsFormCity);
        }
        return this;
    }

    public GetMyShipperGoodsRequest setShipperGoodsFormArea(String shipperGoodsFormArea) {
        if (DataUtils.isNullString(shipperGoodsFormArea)) {
            removeParam("shipperGoodsFormArea");
        } else {
            addParam("shipperGoodsFormArea", shipperGoodsFormArea);
        }
        return this;
    }

    public GetMyShipperGoodsRequest setShipperGoodsToProvince(String shipperGoodsToProvince) {
        if (DataUtils.isNullString(shipperGoodsToProvince)) {
            removeParam("shipperGoodsToProvince");
        } else {
            addParam("shipperGoodsToProvince", shipperGoodsToProvince);
        }
        return this;
    }

    public GetMyShipperGoodsRequest setShipperGoodsToCity(String shipperGoodsToCity) {
        if (DataUtils.isNullString(shipperGoodsToCity)) {
            removeParam("shipperGoodsToCity");
        } else {
            addParam("shipperGoodsToCity", shipperGoodsToCity);
        }
        return this;
    }

    public GetMyShipperGoodsRequest setShipperGoodsToArea(String shipperGoodsToArea) {
        if (DataUtils.isNullString(shipperGoodsToArea)) {
            removeParam("shipperGoodsToArea");
        } else {
            addParam("shipperGoodsToArea", shipperGoodsToArea);
        }
        return this;
    }

    public GetMyShipperGoodsRequest setShipperGoodsNeedCarLength(String shipperGoodsNeedCarLength) {
        if (DataUtils.isNullString(shipperGoodsNeedCarLength)) {
            removeParam("shipperGoodsNeedCarLength");
        } else {
            addParam("shipperGoodsNeedCarLength", shipperGoodsNeedCarLength);
        }
        return this;
    }

    public GetMyShipperGoodsRequest setShipperGoodsNeedCarModel(String shipperGoodsNeedCarModel) {
        if (DataUtils.isNullString(shipperGoodsNeedCarModel)) {
            removeParam("shipperGoodsNeedCarModel");
        } else {
            addParam("shipperGoodsNeedCarModel", shipperGoodsNeedCarModel);
        }
        return this;
    }

    /**
     * Only the exact string "全部" removes this filter; any other value, including an empty string,
     * is added as given.
     */
    public GetMyShipperGoodsRequest setShipperGoodsVehicleType(String shipperGoodsVehicleType) {
        if ("全部".equals(shipperGoodsVehicleType)) {
            removeParam("shipperGoodsVehicleType");
        } else {
            addParam("shipperGoodsVehicleType", shipperGoodsVehicleType);
        }
        return this;
    }

    /**
     * A negative value removes the flag; otherwise values above 1 are capped, so 0 sends 0 and
     * both 1 and 5 send 1.
     */
    public GetMyShipperGoodsRequest setIsAuto(int isAuto){
        if (isAuto < 0) {
            removeParam("isAuto");
            return this;
        }
        addParam("isAuto",isAuto>1 ? 1:isAuto);
        return this;
    }

    //装货人
    public GetMyShipperGoodsRequest setShipperGoodsFormPeople(String shipperGoodsFormPeople) {
        if (DataUtils.isNullString(shipperGoodsFormPeople)) {
            removeParam("shipperGoodsFormPeople");
        } else {
            addParam("shipperGoodsFormPeople", shipperGoodsFormPeople);
        }
        return this;
    }

    //收货人
    public GetMyShipperGoodsRequest setShipperGoodsToPeople(String shipperGoodsToPeople) {
        if (DataUtils.isNullString(shipperGoodsToPeople)) {
            removeParam("shipperGoodsToPeople");
        } else {
            addParam("shipperGoodsToPeople", shipperGoodsToPeople);
        }
        return this;
    }

    @Override
    public String getUrl() {
        return "tShipperGoods/getMyShipperGoods";
    }
}
