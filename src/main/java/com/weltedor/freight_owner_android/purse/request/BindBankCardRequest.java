/*
 * Builds the bank-card binding call for the current broker: the constructor stores the broker id
 * and fixes which endpoint will be used, then setters add card, phone, SMS code and platform
 * details before sending.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class BindBankCardRequest extends ShipperHostRequest {
    /**
     * Fixed at construction; getUrl reads it to choose between the first-bind and new-bind
     * endpoints.
     */
    private final boolean IS_FIRST_BIND_CARD;

    public BindBankCardRequest(Context context, boolean isFirstBindCard) {
        super(context);
        IS_FIRST_BIND_CARD = isFirstBindCard;
        addParam("brokerId", UserInfoData.getUserId());
    }

    public BindBankCardRequest setBindCard(String bindCard) {
        addParam("bindCard", bindCard);
        return this;
    }

    public BindBankCardRequest setPhone(String phone) {
        addParam("phone", phone);
        return this;
    }

    public void setCode(String code) {
        addParam("smsCode", code);
    }

    public void setExtraInfo(String platformId, String accountType) {
        addParam("platformId", platformId);
        addParam("accountType", accountType);
    }

    @Override
    public String getUrl() {
        // true goes to brokerBindCard, false to brokerNewBindCard.
        return IS_FIRST_BIND_CARD ? "tBankPlat/brokerBindCard" : "tBankPlat/brokerNewBindCard";
    }

    @Override
    public int retryCount() {
        return 0;
    }

}
