/*
 * Carries one of the two phone-change steps: firstStep sends name and card number to
 * updatePhoneProvingCard, secondStep sends the new phone and code to updatePhone. Only the first
 * step called on an instance takes effect.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 修改手机号码
 */
public class UpdatePhoneRequest extends ShipperHostRequest {

    private static final int STEP_ONE = 1;

    private static final int STEP_TWO = 2;

    /**
     * 当前步骤
     */
    private int mStep;

    /**
     * 设置标志，防止出现两次设置
     */
    private boolean mIsSetStep;

    public UpdatePhoneRequest(Context context) {
        super(context);
        addParam("userId", UserInfoData.getUserId());
        // Stored type 1 is sent as 2, any other as 1.
        addParam("userType", UserInfoData.getUserType() == 1 ? 2 : 1);
        mIsSetStep = false;
    }

    public void firstStep(String userName, String cardNumber) {
        if (mIsSetStep) {
            return;
        }
        mStep = STEP_ONE;
        addParam("userName", userName);
        addParam("cardNumber", cardNumber);
        mIsSetStep = true;
    }

    public void secondStep(String phoneNew, String code) {
        if (mIsSetStep) {
            return;
        }
        mStep = STEP_TWO;
        addParam("phoneNew", phoneNew);
        addParam("code", code);
        mIsSetStep = true;
    }

    @Override
    public String getUrl() {
        // mStep starts at 0, so if neither step was called, or secondStep ran, the URL is
        // updatePhone; only STEP_ONE selects the card-check path.
        return mStep == STEP_ONE ? "shipper/updatePhoneProvingCard" : "shipper/updatePhone";
    }
}
