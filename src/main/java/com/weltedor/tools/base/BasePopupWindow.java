/*
 * PopupWindow base class that dims the host activity's window while the popup is shown and fans
 * show and dismiss events out to lists of listeners. The constructor makes the popup its own
 * platform dismiss listener. Both show entry points call onShow(), which lowers the activity
 * window's alpha and notifies the show listeners. The platform dismiss calls onDismiss(), which
 * restores the alpha, removes pending handler callbacks and notifies the dismiss listeners.
 * setOnDismissListener is overridden to work on that list, so caller code cannot replace the
 * internal dismiss handling.
 */
package com.weltedor.tools.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.tools.action.AnimAction;
import com.weltedor.tools.action.HandlerAction;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow 基类：背景遮盖层、显示和销毁监听、点击事件、软键盘处理
 */
public class BasePopupWindow extends PopupWindow implements AnimAction, HandlerAction, View.OnClickListener,
        PopupWindow.OnDismissListener {

    private final Context CONTEXT;

    private final List<OnShowListener> SHOW_LISTENERS = new ArrayList<>();
    private final List<OnDismissListener> DISMISS_LISTENERS = new ArrayList<>();

    /**
     * 背景遮盖层透明度（0 为不遮盖）
     */
    private float mBackgroundDimAmount;

    public BasePopupWindow(Context context) {
        super(context);
        CONTEXT = context;
        // The call goes to super because this class's own setOnDismissListener only fills the
        // listener list; onDismiss has to be the platform callback so that the alpha is always
        // restored.
        super.setOnDismissListener(this);
    }

    public Context getContext() {
        return CONTEXT;
    }

    /**
     * 获取依附的 Activity
     */
    @Nullable
    public Activity getActivity() {
        return BaseDialog.findActivity(CONTEXT);
    }

    /**
     * 设置背景遮盖层的透明度，显示时让 Activity 窗口变暗
     */
    public void setBackgroundDimAmount(@FloatRange(from = 0.0, to = 1.0) float dimAmount) {
        // For example, 0.4 sets the activity window's alpha to 0.6, either at once if the popup is
        // showing or on the next show.
        mBackgroundDimAmount = dimAmount;
        if (isShowing()) {
            setActivityAlpha(1 - dimAmount);
        }
    }

    /**
     * Without a resolvable activity, nothing is dimmed or restored.
     */
    private void setActivityAlpha(float alpha) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * The isShowing guard keeps a second show call from running onShow again, which would notify
     * the show listeners twice.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (isShowing()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        onShow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowing()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        onShow();
    }

    private void onShow() {
        if (mBackgroundDimAmount > 0) {
            setActivityAlpha(1 - mBackgroundDimAmount);
        }
        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (OnShowListener listener : new ArrayList<>(SHOW_LISTENERS)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss() {
        // The window is reset to fully opaque only when it was dimmed, so an undimmed popup never
        // touches the activity's alpha.
        if (mBackgroundDimAmount > 0) {
            setActivityAlpha(1f);
        }
        removeCallbacksAndMessages();
        for (OnDismissListener listener : new ArrayList<>(DISMISS_LISTENERS)) {
            listener.onDismiss(this);
        }
    }

    /**
     * 添加显示监听
     */
    public void addOnShowListener(@Nullable OnShowListener listener) {
        if (listener != null) {
            SHOW_LISTENERS.add(listener);
        }
    }

    /**
     * 添加销毁监听
     */
    public void addOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener != null) {
            DISMISS_LISTENERS.add(listener);
        }
    }

    /**
     * 设置销毁监听（会清除已添加的销毁监听）
     */
    @Override
    public void setOnDismissListener(@Nullable PopupWindow.OnDismissListener listener) {
        // Replaces every dismiss listener, including any added through addOnDismissListener, and
        // passing null removes them all; the given no-argument platform listener is wrapped in
        // this class's listener type.
        DISMISS_LISTENERS.clear();
        if (listener != null) {
            DISMISS_LISTENERS.add(window -> listener.onDismiss());
        }
    }

    /**
     * 根据 id 查找 View
     */
    public <V extends View> V findViewById(@IdRes int id) {
        // Needs a content view to have been set first.
        return getContentView().findViewById(id);
    }

    @Override
    public void onClick(View view) {

    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        HiddenUtils.hideOneInputMethod(CONTEXT, view);
    }

    /**
     * 显示监听器
     */
    public interface OnShowListener {

        void onShow(BasePopupWindow popupWindow);
    }

    /**
     * 销毁监听器
     */
    public interface OnDismissListener {

        void onDismiss(BasePopupWindow popupWindow);
    }
}
