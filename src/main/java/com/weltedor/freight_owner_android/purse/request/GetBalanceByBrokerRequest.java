/*
 * Queries a user's balance: the constructor sets the user id, and setPlatformCompanyInfo can
 * narrow the query to one platform id and account type, returning the request so calls can be
 * chained.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetBalanceByBrokerRequest extends ShipperHostRequest {
    public GetBalanceByBrokerRequest(Context context) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
    }

    public GetBalanceByBrokerRequest setPlatformCompanyInfo(String id, int type) {
        addParam("platformId", id);
        addParam("accountType", type);
        return this;
    }

    @Override
    public String getUrl() {
        return "tBankPlat/userBalQuery";
    }
}
