// Stand-in for RxTool (com.vondear.rxtool.view.RxToast): a plain Android toast on the application context.
package com.vondear.rxtool.view;

import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {

    public static void showToast(String message) {
        Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(String message) {
        showToast(message);
    }
}
