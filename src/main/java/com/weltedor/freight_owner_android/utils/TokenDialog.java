/*
 * Shows a single non-cancelable login-expired dialog; on confirm it blanks the stored login keys
 * and asks MyApplication to log out. The static dialog field lets later calls see that a dialog is
 * already open.
 */
package com.weltedor.freight_owner_android.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.app.MyApplication;

/**
 * 登录失效(code 501/503)提示框，确定后清除本地登录信息并回到登录页
 */
public class TokenDialog {
    private static AlertDialog dialog;

    public static void tokenShixiao(final Context context) {
        // Nothing is shown for a null context or for an activity that is finishing, since its
        // window is going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // 同时失败的几个请求只弹一次
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", (d, which) -> {
                    d.dismiss();
                    // Clearing the field lets a later expiry open a new dialog.
                    dialog = null;
                    String[] keys = {"shipperid", "shipperCardAudit", "bangdingState", "companyId", "companyName",
                            "canPay", "isTwo", "token", "ticket"};
                    for (String key : keys) {
                        // Keys are overwritten with empty strings rather than removed, so later
                        // reads get an empty value.
                        RxSPTool.putString(context, key, "");
                    }
                    if (MyApplication.mContext != null) {
                        MyApplication.mContext.logOut(context);
                    }
                })
                .create();
        dialog.show();
    }
}
