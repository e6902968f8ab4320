/*
 * Removes the current user's bound card through the brokerDelBindCard endpoint.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.DataUtils;

public class LfUnbindCardRequest extends ShipperHostRequest {

    public LfUnbindCardRequest(Context context, String code) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        // The code key is added only when DataUtils.isNullString rejects the code as null text;
        // otherwise the request goes out with the user id alone.
        if (!DataUtils.isNullString(code)) {
            addParam("code", code);
        }
    }

    @Override
    public String getUrl() {
        return "tBankPlat/brokerDelBindCard";
    }
}
