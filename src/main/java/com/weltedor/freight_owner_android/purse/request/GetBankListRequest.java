/*
 * Looks up the bank list filtered by the bank name passed to the constructor; no user id is
 * attached.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetBankListRequest extends ShipperHostRequest {
    public GetBankListRequest(Context context, String bankName) {
        super(context);
        addParam("bankName", bankName);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/getBankList";
    }
}
