/*
 * Deprecated SMS-code request that sends a phone number and a two-valued type.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

@Deprecated
public class SendCodeRequest extends ShipperHostRequest {
    public SendCodeRequest(Context context, String phone, int type) {
        super(context);
        addParam("phone", phone);
        // Collapses any type to 1 or 2: for example 3 becomes 2, while 0 or -1 become 1.
        addParam("type", type > 0 ? 2 : 1);
    }

    @Override
    public String getUrl() {
        return "tBankPlat/sendCode";
    }
}
