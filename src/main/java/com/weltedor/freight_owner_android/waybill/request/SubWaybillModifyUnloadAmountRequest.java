/*
 * Builds a request that sends a new unload amount, and optionally a load amount, for one split
 * order. The isManyTime flag given at construction decides which endpoint getUrl returns.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class SubWaybillModifyUnloadAmountRequest extends ShipperHostRequest {

    public final boolean IS_MANY_TIME;

    public SubWaybillModifyUnloadAmountRequest(Context context, String waybillNum, double unloadAmount, boolean isManyTime) {
        super(context);
        IS_MANY_TIME = isManyTime;
        addParam("orderSplitId", waybillNum);
        addParam("unloadAmount", unloadAmount);
    }

    public SubWaybillModifyUnloadAmountRequest(Context context, String waybillNum, double loadAmount, double unloadAmount, boolean isManyTime) {
        super(context);
        IS_MANY_TIME = isManyTime;
        addParam("orderSplitId", waybillNum);
        addParam("loadAmount", loadAmount);
        addParam("unloadAmount", unloadAmount);
    }

    @Override
    public String getUrl() {
        // True selects the load-amount modification endpoint and false selects the sub-waybill
        // unload endpoint. The flag is final, so an instance never switches between them.
        return IS_MANY_TIME ? "tOrder/orderSplitModifyloadAmount" : "tOrder/subWaybillModifyUnloadAmount";
    }

}
