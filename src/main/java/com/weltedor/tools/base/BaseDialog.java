/*
 * Provides a dialog base plus a fluent Builder. BaseDialog registers itself as the framework's
 * show and dismiss listener and fans each event out to its own listener lists; it also offers
 * null-checked window setters for size, gravity, offset, animation and dim. The Builder records
 * settings before the dialog exists, and once create() has run it forwards each later call
 * straight to the dialog. create() fills in defaults for gravity and animation, writes everything
 * to the window and copies the queued listeners. The self-typed B lets subclass builders keep
 * chaining their own methods.
 */
package com.weltedor.tools.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.tools.R;
import com.weltedor.tools.action.AnimAction;
import com.weltedor.tools.action.HandlerAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog 基类：窗口大小/位置/动画设置、点击事件、显示和销毁监听、软键盘处理
 */
public class BaseDialog extends AppCompatDialog implements AnimAction, HandlerAction, View.OnClickListener,
        DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Both lists receive the dialog itself on each event; the set methods replace a list's
     * contents, while the add methods append.
     */
    private final List<OnShowListener> SHOW_LISTENERS = new ArrayList<>();
    private final List<OnDismissListener> DISMISS_LISTENERS = new ArrayList<>();

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    /**
     * Calls the super setters because this class overrides setOnShowListener and
     * setOnDismissListener to fill the lists instead; the framework therefore always reaches
     * onShow and onDismiss below.
     */
    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        super.setOnShowListener(this);
        super.setOnDismissListener(this);
    }

    /**
     * 获取 Dialog 依附的 Activity
     */
    @Nullable
    public Activity getActivity() {
        return findActivity(getContext());
    }

    /**
     * context 背后的 Activity（沿 ContextWrapper 向下找）
     */
    @Nullable
    static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears: a themed wrapper around an
        // activity yields the activity, while an application context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------- 窗口 ----------------------------------

    /**
     * 设置宽度
     */
    public void setWidth(int width) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The edited params take effect only once they are passed back through setAttributes;
        // before a window exists, nothing happens.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * 设置高度
     */
    public void setHeight(int height) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        window.setAttributes(params);
    }

    /**
     * 设置 Dialog 重心
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /**
     * 设置水平偏移
     */
    public void setXOffset(int offset) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = offset;
        window.setAttributes(params);
    }

    /**
     * 设置垂直偏移
     */
    public void setYOffset(int offset) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = offset;
        window.setAttributes(params);
    }

    /**
     * 设置 Dialog 的动画
     */
    public void setWindowAnimations(@StyleRes int id) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(id);
        }
    }

    /**
     * 设置背景遮盖层的透明度
     */
    public void setBackgroundDimAmount(float dimAmount) {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(dimAmount);
        }
    }

    /**
     * 设置背景遮盖层开关
     */
    public void setBackgroundDimEnabled(boolean enabled) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    // ---------------------------------- 监听 ----------------------------------

    /**
     * 添加一个显示监听器
     */
    public void addOnShowListener(@Nullable OnShowListener listener) {
        if (listener != null) {
            SHOW_LISTENERS.add(listener);
        }
    }

    /**
     * 添加一个销毁监听器
     */
    public void addOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener != null) {
            DISMISS_LISTENERS.add(listener);
        }
    }

    /**
     * 设置显示监听器（会清除已添加的显示监听）
     */
    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        // Clears the list first, so the dialog ends up with only this listener; the wrapper adapts
        // it to the dialog's own listener type, and null leaves the list empty.
        SHOW_LISTENERS.clear();
        if (listener != null) {
            SHOW_LISTENERS.add(dialog -> listener.onShow(dialog));
        }
    }

    /**
     * 设置销毁监听器（会清除已添加的销毁监听）
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        DISMISS_LISTENERS.clear();
        if (listener != null) {
            DISMISS_LISTENERS.add(dialog -> listener.onDismiss(dialog));
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Iterates over a copy, so a listener that adds listeners while running cannot disturb the
        // loop; each listener receives this dialog rather than the argument.
        for (OnShowListener listener : new ArrayList<>(SHOW_LISTENERS)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Work queued through HandlerAction is cleared before listeners run, so delayed tasks do
        // not fire after the dialog closes.
        removeCallbacksAndMessages();
        for (OnDismissListener listener : new ArrayList<>(DISMISS_LISTENERS)) {
            listener.onDismiss(this);
        }
    }

    // ---------------------------------- 点击 ----------------------------------

    @Override
    public void onClick(View view) {

    }

    /**
     * Routes clicks to this dialog's onClick, which does nothing unless overridden; missing ids
     * are skipped.
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener, @IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    // ---------------------------------- 软键盘 ----------------------------------

    /**
     * 点击输入框以外的区域时是否隐藏软键盘
     */
    public boolean isHideKeyboardOnTouch() {
        // Off by default, so dispatchTouchEvent leaves the keyboard alone unless a subclass
        // returns true.
        return false;
    }

    public void hideKeyboard(View view) {
        HiddenUtils.hideOneInputMethod(getContext(), view);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Compares raw screen coordinates with the field's on-screen position: a field at x 100
        // and 300 wide covers raw x 100 to 400, so a press at 50 hides the keyboard. Focus is kept
        // and the event is still dispatched.
        if (isHideKeyboardOnTouch() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationOnScreen(location);
                if (ev.getRawX() < location[0] || ev.getRawX() > location[0] + view.getWidth()
                        || ev.getRawY() < location[1] || ev.getRawY() > location[1] + view.getHeight()) {
                    hideKeyboard(view);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 构建器：在构造方法中设置布局和属性，create() 时生成 Dialog
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements AnimAction, View.OnClickListener {

        private final Context CONTEXT;

        private BaseDialog mDialog;

        private View mContentView;

        /**
         * ANIM_DEFAULT and NO_GRAVITY mean "not chosen", so create() picks defaults; WRAP_CONTENT
         * for both sizes means "not set", so setContentView can adopt the layout's own size.
         */
        private int mThemeId = R.style.BaseDialogTheme;
        private int mAnimStyle = ANIM_DEFAULT;
        private int mGravity = Gravity.NO_GRAVITY;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mXOffset;
        private int mYOffset;

        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;

        /**
         * Listeners added before create() wait here until create() copies them into the dialog.
         */
        private final List<OnShowListener> SHOW_LISTENERS = new ArrayList<>();
        private final List<OnDismissListener> DISMISS_LISTENERS = new ArrayList<>();

        public Builder(Activity activity) {
            this((Context) activity);
        }

        public Builder(Context context) {
            CONTEXT = context;
        }

        /**
         * 设置布局
         */
        public B setContentView(@LayoutRes int id) {
            // 这里解释一下，为什么要传 new FrameLayout，因为如果不传的话，XML 的根布局获取到的 LayoutParams 对象会为空
            return setContentView(LayoutInflater.from(CONTEXT).inflate(id, new FrameLayout(CONTEXT), false));
        }

        public B setContentView(View view) {
            // After create(), a new view only replaces the dialog content; the window size stays
            // as already set.
            mContentView = view;
            if (isCreated()) {
                mDialog.setContentView(view);
                return (B) this;
            }
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            // The layout's own size is adopted only while both dimensions are still WRAP_CONTENT,
            // so an earlier setWidth or setHeight wins; for example, a MATCH_PARENT by
            // WRAP_CONTENT root sets mWidth to MATCH_PARENT.
            if (params != null && mWidth == ViewGroup.LayoutParams.WRAP_CONTENT && mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // 如果当前没有设置宽高，就使用布局的宽高
                setWidth(params.width);
                setHeight(params.height);
            }
            return (B) this;
        }

        /**
         * 设置重心位置
         */
        public B setGravity(int gravity) {
            mGravity = gravity;
            if (isCreated()) {
                mDialog.setGravity(gravity);
            }
            return (B) this;
        }

        /**
         * 设置宽度
         */
        public B setWidth(int width) {
            // Like the other setters, it stores the value for create() and, if the dialog already
            // exists, applies it at once.
            mWidth = width;
            if (isCreated()) {
                mDialog.setWidth(width);
            }
            return (B) this;
        }

        /**
         * 设置高度
         */
        public B setHeight(int height) {
            mHeight = height;
            if (isCreated()) {
                mDialog.setHeight(height);
            }
            return (B) this;
        }

        /**
         * 设置水平偏移
         */
        public B setXOffset(int offset) {
            mXOffset = offset;
            if (isCreated()) {
                mDialog.setXOffset(offset);
            }
            return (B) this;
        }

        /**
         * 设置垂直偏移
         */
        public B setYOffset(int offset) {
            mYOffset = offset;
            if (isCreated()) {
                mDialog.setYOffset(offset);
            }
            return (B) this;
        }

        /**
         * 是否可以取消
         */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (isCreated()) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /**
         * 是否可以通过点击空白区域取消
         */
        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            // Touch-outside is applied only while cancelable, both here and in create().
            if (isCreated() && mCancelable) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /**
         * 设置动画，已经封装好几种样式，具体可见 {@link BaseDialog} 的 ANIM_ 常量
         */
        public B setAnimStyle(@StyleRes int id) {
            // Accepts any ANIM_ style id; ANIM_DEFAULT leaves the choice to create(), which
            // decides by gravity.
            mAnimStyle = id;
            if (isCreated()) {
                mDialog.setWindowAnimations(id);
            }
            return (B) this;
        }

        /**
         * 设置背景遮盖层开关
         */
        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            if (isCreated()) {
                mDialog.setBackgroundDimEnabled(enabled);
            }
            return (B) this;
        }

        /**
         * 添加显示监听
         */
        public B addOnShowListener(@NonNull OnShowListener listener) {
            // Before create() the listener is queued; afterwards it goes directly to the dialog.
            if (isCreated()) {
                mDialog.addOnShowListener(listener);
            } else {
                SHOW_LISTENERS.add(listener);
            }
            return (B) this;
        }

        /**
         * 添加销毁监听
         */
        public B addOnDismissListener(@NonNull OnDismissListener listener) {
            if (isCreated()) {
                mDialog.addOnDismissListener(listener);
            } else {
                DISMISS_LISTENERS.add(listener);
            }
            return (B) this;
        }

        /**
         * 设置文本
         */
        public B setText(@IdRes int viewId, @StringRes int stringId) {
            return setText(viewId, CONTEXT.getString(stringId));
        }

        public B setText(@IdRes int id, CharSequence text) {
            // Requires setContentView first, since the builder's findViewById throws without
            // content.
            TextView textView = findViewById(id);
            textView.setText(text);
            return (B) this;
        }

        /**
         * 设置可见状态
         */
        public B setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        /**
         * 设置点击事件
         */
        public B setOnClickListener(@IdRes int... ids) {
            // Routes clicks to the builder's onClick, which a subclass builder overrides; missing
            // ids are skipped.
            for (int id : ids) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return (B) this;
        }

        public B setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        @Override
        public void onClick(View view) {

        }

        /**
         * 创建
         */
        public BaseDialog create() {
            // 判断布局是否为空
            if (mContentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // 如果当前没有设置重心，就设置一个默认的重心
            if (mGravity == Gravity.NO_GRAVITY) {
                mGravity = Gravity.CENTER;
            }
            // 如果当前没有设置动画效果，就设置一个默认的动画效果
            if (mAnimStyle == ANIM_DEFAULT) {
                // Gravity is settled first because the default animation depends on it: TOP,
                // BOTTOM, LEFT and RIGHT slide from that side, and anything else (including the
                // CENTER default) scales. The switch compares whole values, so a combined gravity
                // such as TOP|CENTER_HORIZONTAL gets the scale animation.
                switch (mGravity) {
                    case Gravity.TOP:
                        mAnimStyle = ANIM_TOP;
                        break;
                    case Gravity.BOTTOM:
                        mAnimStyle = ANIM_BOTTOM;
                        break;
                    case Gravity.LEFT:
                        mAnimStyle = ANIM_LEFT;
                        break;
                    case Gravity.RIGHT:
                        mAnimStyle = ANIM_RIGHT;
                        break;
                    default:
                        mAnimStyle = ANIM_SCALE;
                        break;
                }
            }
            // The dialog comes from createDialog so subclass builders can return their own type;
            // stored settings are copied onto it only here.
            mDialog = createDialog(CONTEXT, mThemeId);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            if (mCancelable) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                // All stored window attributes are written in one setAttributes call.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = mGravity;
                params.x = mXOffset;
                params.y = mYOffset;
                params.windowAnimations = mAnimStyle;
                window.setAttributes(params);
                mDialog.setBackgroundDimEnabled(mBackgroundDimEnabled);
            }
            // Queued listeners are attached only after the dialog exists.
            for (OnShowListener listener : SHOW_LISTENERS) {
                mDialog.addOnShowListener(listener);
            }
            for (OnDismissListener listener : DISMISS_LISTENERS) {
                mDialog.addOnDismissListener(listener);
            }
            return mDialog;
        }

        /**
         * 显示
         */
        public void show() {
            // Skips showing over a finishing or destroyed activity; a context with no activity
            // behind it still proceeds.
            Activity activity = getActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            // Creates the dialog lazily on first show, and a show while already visible does
            // nothing.
            if (!isCreated()) {
                create();
            }
            if (isShowing()) {
                return;
            }
            mDialog.show();
        }

        /**
         * 销毁当前 Dialog
         */
        public void dismiss() {
            // Does nothing before create().
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        /**
         * 创建 Dialog 对象（子类可以重写此方法来改变 Dialog 类型）
         */
        protected BaseDialog createDialog(Context context, @StyleRes int themeId) {
            return new BaseDialog(context, themeId);
        }

        /**
         * 当前 Dialog 是否创建了
         */
        public boolean isCreated() {
            // Turns true only after the first create(), which show() also triggers.
            return mDialog != null;
        }

        /**
         * 当前 Dialog 是否显示了
         */
        public boolean isShowing() {
            return isCreated() && mDialog.isShowing();
        }

        public Context getContext() {
            return CONTEXT;
        }

        public String getString(@StringRes int id) {
            return CONTEXT.getString(id);
        }

        @Nullable
        public Activity getActivity() {
            // Looks through the builder's context, so it works before create().
            return findActivity(CONTEXT);
        }

        public View getContentView() {
            return mContentView;
        }

        /**
         * 根据 id 查找 View
         */
        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                // 没有 setContentView 就想 findViewById ?
                throw new IllegalStateException("are you ok?");
            }
            return mContentView.findViewById(id);
        }

        /**
         * 隐藏软键盘
         */
        public void hideKeyboard(View view) {
            HiddenUtils.hideOneInputMethod(CONTEXT, view);
        }

        /**
         * 延迟执行
         */
        public boolean post(Runnable runnable) {
            // Before create(), runnables go straight to HandlerAction.HANDLER; afterwards they go
            // through the dialog's post.
            return isCreated() ? mDialog.post(runnable) : HandlerAction.HANDLER.post(runnable);
        }

        public boolean postDelayed(Runnable runnable, long delayMillis) {
            return isCreated() ? mDialog.postDelayed(runnable, delayMillis) : HandlerAction.HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 显示监听器
     */
    public interface OnShowListener {

        void onShow(BaseDialog dialog);
    }

    /**
     * 销毁监听器
     */
    public interface OnDismissListener {

        void onDismiss(BaseDialog dialog);
    }
}
