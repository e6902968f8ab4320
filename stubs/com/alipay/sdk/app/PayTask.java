// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): no payment is made. payV2 answers unpaid, resultStatus "6001"
// (the user cancelled), unless a test has called answerNext to choose the status of the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String STATUS_CANCELLED = "6001";

    private static String sNextStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the status the next payV2 answers with (once); afterwards payments answer unpaid again.
     */
    public static synchronized void answerNext(String resultStatus) {
        sNextStatus = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = sNextStatus == null ? STATUS_CANCELLED : sNextStatus;
        sNextStatus = null;
        return status;
    }

    /**
     * orderInfo and isShowPayLoading are ignored and the answer comes at once, whereas the Alipay
     * SDK blocks here and must run off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户中途取消" : "");
        return result;
    }
}
