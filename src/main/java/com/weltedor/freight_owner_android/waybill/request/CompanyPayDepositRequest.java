/*
 * Builds the company deposit payment for the given orders, confirmed by an SMS code, with shipper
 * and company ids taken from UserInfoData, and posts it to tOrderPay/companyPayDeposit.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 签订合同通过，计算定金后，公司支付(弃用)
 */
public class CompanyPayDepositRequest extends ShipperHostRequest {

    public CompanyPayDepositRequest(Context context, String orderIds, String smsCode) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("companyId", UserInfoData.getCompanyId());
        addParam("orderIds", orderIds);
        addParam("smsCode", smsCode);
    }

    /**
     * A retry count of 0 keeps the payment from being resent automatically, which would submit the
     * charge and SMS code again.
     */
    @Override
    public int retryCount() {
        return 0;
    }

    @Override
    public String getUrl() {
        return "tOrderPay/companyPayDeposit";
    }

}
