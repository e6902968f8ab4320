/*
 * Reports whether one broker payment succeeded, with its list position and payment type.
 */
package com.weltedor.freight_owner_android.commission.callback;

/**
 * 单个经纪人支付结果回调
 */
public interface BrokerPaymentResultCallBack {
    void brokerPaymentResultStatus(int pos, int type, boolean isSuccess);
}
