package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * Queries the open state for the stored user, sent as brokerId rather than userId.
 */
public class LfOpenStateRequest extends ShipperHostRequest {
    public LfOpenStateRequest(Context context) {
        super(context);
        addParam("brokerId", UserInfoData.getUserId());
    }

    @Override
    public String getUrl() {
        return "tBankPlat/lfOpenState";
    }
}
