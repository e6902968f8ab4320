/*
 * Opens a wallet account for the current broker: the constructor adds the broker id, then void
 * setters add platform details and phone on the same instance before it is sent.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class WalletOpenRequest extends ShipperHostRequest {
    public WalletOpenRequest(Context context) {
        super(context);
        addParam("brokerId", UserInfoData.getUserId());
    }

    public void setExtraInfo(String platformId, String accountType) {
        addParam("platformId", platformId);
        addParam("accountType", accountType);
    }

    public void setPhone(String phone) {
        addParam("phone", phone);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/brokerAccountOpen";
    }

    @Override
    public int retryCount() {
        // Replaces the inherited retry count with 0, as the bind and withdrawal requests also do.
        return 0;
    }
}
