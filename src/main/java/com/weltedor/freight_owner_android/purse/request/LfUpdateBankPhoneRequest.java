/*
 * Changes the phone number tied to the user's bank account, sending user id and new phone, plus a
 * verification code when one is given.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.DataUtils;

public class LfUpdateBankPhoneRequest extends ShipperHostRequest {

    public LfUpdateBankPhoneRequest(Context context, String phone, String code) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("phone", phone);
        // Same optional-code rule as unbinding: with no code, only userId and phone are sent.
        if (!DataUtils.isNullString(code)) {
            addParam("code", code);
        }
    }

    @Override
    public String getUrl() {
        return "tBankPlat/brokerUpdateBankPhone ";
    }
}
