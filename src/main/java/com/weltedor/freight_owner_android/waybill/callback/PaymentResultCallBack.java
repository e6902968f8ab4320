package com.weltedor.freight_owner_android.waybill.callback;

/**
 * 支付结果回调
 */
public interface PaymentResultCallBack
{
    /**
     * 支付结果
     *
     * @param isSuccess true：成功 false：失败
     */
    void paymentResultStatus(boolean isSuccess);
}
