/*
 * Pages through the user's bills from a start date, twenty per page; showRechargeRecord adds a
 * type filter and returns the request for chaining.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetTransactionDetailsRequest extends ShipperHostRequest {
    /**
     * Page size sent as limit with every page request.
     */
    public final int LIMIT = 20;

    public GetTransactionDetailsRequest(Context context, int pageIndex, String date) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("pageIndex", pageIndex);
        addParam("limit", LIMIT);
        addParam("beginDate", date);
    }

    public GetTransactionDetailsRequest showRechargeRecord() {
        // Type 4 is the filter this method applies to select recharge records.
        addParam("type", 4);
        return this;
    }


    @Override
    public String getUrl() {
        return "tBankPlat/getAllBills";
    }
}
