/*
 * Asks tOrderPay/lfCompanySendCode to send a phone verification code for the current company, the
 * given platformId and accountType; the request only triggers the sending and reads no code back.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 发送手机验证码
 */
public class LfCompanySendCodeRequest extends ShipperHostRequest {

    /**
     * @param platformId  用户从配置表中获取的ID
     * @param accountType 1：司机 2：物流公司
     */
    public LfCompanySendCodeRequest(Context context, String platformId, int accountType) {
        super(context);
        addParam("companyId", UserInfoData.getCompanyId());
        addParam("platformId", platformId);
        addParam("accountType", accountType);
    }

    @Override
    public String getUrl() {
        return "tOrderPay/lfCompanySendCode";
    }
}
