// Stand-in for SVProgressHUD (com.bigkoo.svprogresshud.SVProgressHUD): a dark status box over the activity's content
// that blocks touches; a loading status stays until dismissed, a success/error/info status goes after one second.
// The dismiss listener runs whenever the box goes.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.listener.OnDismissListener;

public class SVProgressHUD {

    private static final long DISMISS_DELAYED = 1000;

    private final Context context;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout rootView;
    private final TextView mStatusView;
    private ViewGroup decorView;
    private OnDismissListener onDismissListener;
    private boolean isShowing;

    public SVProgressHUD(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setClickable(true);
        mStatusView = new TextView(context);
        mStatusView.setTextColor(Color.WHITE);
        mStatusView.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        mStatusView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        mStatusView.setBackground(background);
        rootView.addView(mStatusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void svShow(String text) {
        mHandler.removeCallbacksAndMessages(null);
        mStatusView.setText(text);
        if (isShowing) {
            return;
        }
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (decorView != null && rootView.getParent() == null) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        isShowing = true;
    }

    private void scheduleDismiss() {
        mHandler.postDelayed(this::dismiss, DISMISS_DELAYED);
    }

    public void showWithStatus(String string) {
        svShow(string);
    }

    public void showSuccessWithStatus(String string) {
        svShow("✓ " + string);
        scheduleDismiss();
    }

    public void showErrorWithStatus(String string) {
        svShow("✕ " + string);
        scheduleDismiss();
    }

    public void showInfoWithStatus(String string) {
        svShow("ⓘ " + string);
        scheduleDismiss();
    }

    public void setText(String string) {
        mStatusView.setText(string);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        mHandler.removeCallbacksAndMessages(null);
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        boolean wasShowing = isShowing;
        isShowing = false;
        if (wasShowing && onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }
}
