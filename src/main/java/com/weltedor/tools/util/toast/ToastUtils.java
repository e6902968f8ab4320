/*
 * Shows one custom-layout toast at a time, with an icon chosen by type, and can be called from any
 * thread. show drops blank text, then runs showToast directly on the main thread or posts it
 * through a main-looper handler. showToast cancels the previous toast, inflates the layout with
 * the application context and remembers the new toast. The Application comes from init or, failing
 * that, from ActivityManager on first use; with none available, nothing is shown.
 */
package com.weltedor.tools.util.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseApplication;
import com.weltedor.tools.manager.ActivityManager;

/**
 * 吐司工具类
 * 类型：0 普通提示，1 警告，2 错误，3 成功
 */
public final class ToastUtils {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_WARNING = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_SUCCESS = 3;

    /**
     * Bound to the main looper, so posts from worker threads run where toasts and views are
     * created.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application sApplication;

    /**
     * The last toast shown, kept so the next one can cancel it. It is only touched inside
     * showToast, which always runs on the main thread.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    /**
     * 初始化，在 Application 中调用
     */
    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * 显示吐司
     *
     * @param type 类型：0 普通提示，1 警告，2 错误，3 成功
     * @param text 内容
     */
    public static void show(int type, CharSequence text) {
        // Blank means empty after trimming, so "  " shows nothing.
        if (text == null || text.toString().trim().length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(type, text);
        } else {
            // Off the main thread the toast is deferred, so show returns before it appears.
            HANDLER.post(() -> showToast(type, text));
        }
    }

    public static void show(int type, @StringRes int id) {
        Application application = getApplication();
        if (application != null) {
            // The string is resolved at call time; with no Application the message is dropped
            // silently.
            show(type, application.getString(id));
        }
    }

    /**
     * 只在调试状态下显示的吐司
     */
    public static void showDebug(CharSequence text) {
        Application application = getApplication();
        // Shown only when the application is a BaseApplication reporting debug status. Any other
        // application, or none, shows nothing.
        if (application instanceof BaseApplication && ((BaseApplication) application).debugStatus()) {
            show(TYPE_WARNING, text);
        }
    }

    private static Application getApplication() {
        if (sApplication == null) {
            // Fallback for callers that never ran init; once found, the Application is cached for
            // later calls.
            sApplication = ActivityManager.getInstance().getApplication();
        }
        return sApplication;
    }

    private static void showToast(int type, CharSequence text) {
        Application application = getApplication();
        if (application == null) {
            return;
        }
        // 同一时间只显示一个吐司，新的替换旧的
        if (sToast != null) {
            sToast.cancel();
        }
        // Text over 20 characters stays longer: 21 characters get LENGTH_LONG and 20 get
        // LENGTH_SHORT.
        Toast toast = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View view = LayoutInflater.from(application).inflate(R.layout.layout_toast_view, null);
        ImageView icon = view.findViewById(R.id.iv_toast_icon);
        switch (type) {
            case TYPE_WARNING:
                icon.setImageResource(R.drawable.ic_toast_warning);
                break;
            case TYPE_ERROR:
                icon.setImageResource(R.drawable.ic_toast_error);
                break;
            case TYPE_SUCCESS:
                icon.setImageResource(R.drawable.ic_toast_success);
                break;
            default:
                // Type 0 and any unknown value hide the icon and show text only.
                icon.setVisibility(View.GONE);
                break;
        }
        TextView message = view.findViewById(R.id.tv_toast_message);
        message.setText(text);
        toast.setView(view);
        toast.show();
        sToast = toast;
    }
}
