/*
 * Carries a broker withdrawal application in one step: the constructor sets the broker id, amount,
 * SMS code, platform id and account type, so the class has no setters.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class BrokerWithdrawApplyRequest extends ShipperHostRequest {
    public BrokerWithdrawApplyRequest(Context context, String amount, String smsCode, String platformId, int accountType) {
        super(context);
        addParam("brokerId", UserInfoData.getUserId());
        addParam("amount", amount);
        addParam("smsCode", smsCode);
        addParam("platformId", platformId);
        addParam("accountType", accountType);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/brokerWithdrawApply";
    }

    @Override
    public int retryCount() {
        // Replaces the inherited retry count with 0.
        return 0;
    }

}
