/*
 * Fetches the cards bound to the current user, needing nothing but the user id that the
 * constructor reads from stored user info.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class GetBindCardListRequest extends ShipperHostRequest {
    public GetBindCardListRequest(Context context) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
    }

    @Override
    public String getUrl() {
        return "tBankPlat/getBindCardList";
    }
}
