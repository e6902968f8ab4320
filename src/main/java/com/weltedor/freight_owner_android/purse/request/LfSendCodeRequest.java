/*
 * Requests an SMS verification code for an operation: the constructor sets user, phone and a
 * numeric type taken from the TYPE_ constants, and chained setters add platform id, account type
 * and card number. TypeCheck groups those constants so an int annotated with it is limited to
 * them.
 */
package com.weltedor.freight_owner_android.purse.request;

import android.content.Context;

import androidx.annotation.IntDef;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LfSendCodeRequest extends ShipperHostRequest {

    public LfSendCodeRequest(Context context, String mobile, int type) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        addParam("phone", mobile);
        addParam("type", type);
    }

    /**
     * 平台方ID
     *
     * @param platformId 平台方ID
     */
    public LfSendCodeRequest setPlatformId(String platformId) {
        addParam("platformId", platformId);
        return this;
    }

    /**
     * 账户类型
     *
     * @param accountType accountType
     */
    public LfSendCodeRequest setAccountType(int accountType) {
        addParam("accountType", accountType);
        return this;
    }

    /**
     * 账户类型
     *
     * @param accountType accountType
     */
    public LfSendCodeRequest setAccountType(String accountType) {
        // String overload of setAccountType; it writes the same accountType key as the int
        // version.
        addParam("accountType", accountType);
        return this;
    }

    /**
     * 银行卡号
     *
     * @param bindCard bindCard
     */
    public LfSendCodeRequest setBindCard(String bindCard) {
        addParam("bindCard", bindCard);
        return this;
    }

    @Override
    public String getUrl() {
        return "tOrderPay/lfSendCode";
    }

    /**
     * Lists the allowed type values so that an int annotated with TypeCheck can be checked by
     * lint; SOURCE retention means the annotation does not survive compilation.
     */
    @IntDef({TYPE_FIRST_BIND_CARD, TYPE_UNBIND_CARD, TYPE_BIND_CARD, TYPE_CANCEL_ACCOUNT, TYPE_CHANGE_MOBILE_NUM, TYPE_CHANGE_INFO, TYPE_RECHARGE, TYPE_WITHDRAW, TYPE_BROKER_PAYMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeCheck {

    }

    /**
     * Operation codes sent as the type parameter; the values skip 9 and 10, so TYPE_BROKER_PAYMENT
     * is 11.
     */
    public static final int
            TYPE_FIRST_BIND_CARD = 1,
            TYPE_UNBIND_CARD = 2,
            TYPE_BIND_CARD = 3,
            TYPE_CANCEL_ACCOUNT = 4,
            TYPE_CHANGE_MOBILE_NUM = 5,
            TYPE_CHANGE_INFO = 6,
            TYPE_RECHARGE = 7,
            TYPE_WITHDRAW = 8,
            TYPE_BROKER_PAYMENT = 11;

}
