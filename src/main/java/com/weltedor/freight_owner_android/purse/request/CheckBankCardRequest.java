/*
 * Sends a single card number to the checkBankCard endpoint; unlike most requests here it attaches
 * no user or broker id.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class CheckBankCardRequest extends ShipperHostRequest {
    public CheckBankCardRequest(Context context, String bindCard) {
        super(context);
        addParam("bindCard", bindCard);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/checkBankCard";
    }
}
