/*
 * Queries the company balance keyed by the stored company id, with setters that add the platform
 * id and, in the two-argument overload, the account type.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetBalanceByShipperRequest extends ShipperHostRequest {
    public GetBalanceByShipperRequest(Context context) {
        super(context);
        addParam("companyId", UserInfoData.getCompanyId());
    }

    @Deprecated
    public GetBalanceByShipperRequest setPlatformId(String id) {
        addParam("platformId", id);
        return this;
    }

    public GetBalanceByShipperRequest setPlatformId(String id, int type) {
        addParam("platformId", id);
        addParam("accountType", type);
        return this;
    }

    @Override
    public String getUrl() {
        return "tBankPlat/companyBalQuery";
    }
}
