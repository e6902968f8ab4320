/*
 * Starts a payment with the SDK's PayTask.payV2 on a new thread and hands the result map back
 * through a Handler. The Handler shows a failure toast for any status other than "9000".
 */
package com.weltedor.freight_owner_android.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayUtils {

    Context mContext;
    public AlipayUtils(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * mContext must be an Activity, because run casts it. payV2 blocks until the payment flow
     * ends, so it runs off the calling thread.
     */
    public void pay(final String orderInfo) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为9000代表支付成功
            if (!TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
