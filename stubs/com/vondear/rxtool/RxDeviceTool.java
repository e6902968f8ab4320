// Stand-in for RxTool (com.vondear.rxtool.RxDeviceTool): a phone call by intent, as com.tamsiree.rxtool's places it.
package com.vondear.rxtool;

import android.content.Context;

public class RxDeviceTool {

    public static void callPhone(Context context, String phoneNumber) {
        com.tamsiree.rxtool.RxDeviceTool.callPhone(context, phoneNumber);
    }
}
