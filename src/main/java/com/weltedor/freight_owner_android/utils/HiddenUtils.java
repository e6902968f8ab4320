/*
 * Hides or shows the soft keyboard through InputMethodManager. hidden picks a view from the
 * activity and passes it to hideOneInputMethod, which needs only that view's window token.
 */
package com.weltedor.freight_owner_android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class HiddenUtils {

    /**
     * 隐藏当前页面获得焦点的输入框的软键盘
     */
    public static void hidden(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still supplies a window token, so the
            // keyboard can be closed anyway.
            view = activity.getWindow().getDecorView();
        }
        hideOneInputMethod(activity, view);
    }

    /**
     * 隐藏指定输入框的软键盘
     */
    public static void hideOneInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showInputMethod(Context context, View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The view must be focusable and hold focus before showSoftInput is called, because the
        // input method acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
