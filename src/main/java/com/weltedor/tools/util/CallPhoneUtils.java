/*
 * Opens the system dialer prefilled with either the fixed customer-service number or a
 * caller-given number. Blank input shows a toast instead of starting anything.
 */
package com.weltedor.tools.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 拨打电话工具类（打开拨号界面，不直接呼出）
 */
public final class CallPhoneUtils {

    /**
     * 客服电话
     */
    public static final String CUSTOMER_SERVICE_PHONE = "400-0000000";

    private CallPhoneUtils() {
    }

    public static void callCustomerServicePhone(Activity activity) {
        callPhone(activity, CUSTOMER_SERVICE_PHONE);
    }

    public static void callPhone(Activity activity, String phone) {
        // Uses DataUtils.isNullString, so whitespace or the text "null" also count as a missing
        // number.
        if (DataUtils.isNullString(phone)) {
            ToastUtils.show(1, "电话号码为空");
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
