/*
 * Lists orders for receipt upload under one order id, with the current shipper and company ids;
 * the isSplitOrder flag given at construction picks tOrder/getUpOrderSplitList when true and
 * tOrder/getUpOrderList otherwise.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 货主端根据运单状态获取不同信息列表(运单上传回单)
 */
public class GetWaybillReceiptDataRequest extends ShipperHostRequest {
    /**
     * Final and set once in the constructor, so getUrl returns the same path for the whole life of
     * the instance.
     */
    private final boolean IS_SPLIT_ORDER;

    public GetWaybillReceiptDataRequest(Context context, String orderId, boolean isSplitOrder) {
        super(context);
        IS_SPLIT_ORDER = isSplitOrder;
        addParam("shipperId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
        addParam("orderId", orderId);
    }

    @Override
    public String getUrl() {
        return IS_SPLIT_ORDER ? "tOrder/getUpOrderSplitList" : "tOrder/getUpOrderList";
    }
}
