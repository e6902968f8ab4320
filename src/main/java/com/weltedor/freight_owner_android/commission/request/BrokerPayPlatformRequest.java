/*
 * Builds the request that pays a commission or earnest record to the platform, sending the record
 * id, a type code mapped from a list index, and the SMS verification code.
 */
package com.weltedor.freight_owner_android.commission.request;

import android.content.Context;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

public class BrokerPayPlatformRequest extends ShipperHostRequest {
    /**
     * 佣金、保证金缴纳
     *
     * @param earnestId   佣金、保证金缴纳ID
     * @param typeIdx     下标
     * @param smsCode     短信验证码
     */
    public BrokerPayPlatformRequest(Context context, String earnestId, int typeIdx, String smsCode) {
        super(context);
        addParam("earnestId", earnestId);
        // Any positive index sends type 2 and zero or a negative index sends type 1; for example,
        // index 0 gives 1, and index 1 or 3 gives 2.
        addParam("type", typeIdx > 0 ? 2 : 1);
        addParam("smsCode", smsCode);
    }

    @Override
    public String getUrl() {
        return "tOrderPay/brokerPayPlatform";
    }
}
