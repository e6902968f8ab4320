// Stand-in for RxTool (com.vondear.rxtool.RxDeviceTool): a phone call by intent.
package com.vondear.rxtool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RxDeviceTool {

    public static void callPhone(Context context, String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
