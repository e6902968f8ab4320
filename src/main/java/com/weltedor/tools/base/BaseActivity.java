/*
 * Sets the content view, status bar and secure flag in onCreate, then hands off to subclasses
 * through initView and then initCreate. The activity registers with EventBus on create and
 * unregisters on destroy, so every subclass receives RefreshDataEvent on the main thread through
 * updateData. The callback overload of startActivityForResult stores the callback under a random
 * request code; onActivityResult looks it up, calls it once and removes it. The class also owns a
 * lazily created loading dialog, hides the keyboard on navigation and on presses outside the
 * focused EditText, and reads extras from the current intent.
 */
package com.weltedor.tools.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.tools.R;
import com.weltedor.tools.action.HandlerAction;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Random;

/**
 * Activity 基类：布局、沉浸式状态栏、加载框、带回调的跳转、数据刷新事件
 */
public abstract class BaseActivity extends AppCompatActivity implements HandlerAction, View.OnClickListener {

    /**
     * Activity 回调集合
     */
    private SparseArray<OnActivityCallback> mActivityCallbacks;

    /**
     * 状态栏沉浸
     */
    private ImmersionBar mImmersionBar;

    /**
     * 加载对话框
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止截屏的界面（如实名认证）在设置布局前加上安全标志
        if (isScreenshotsAreProhibited()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Registration happens before subclass setup, so events posted during initView or
        // initCreate are delivered; EventBus needs at least one @Subscribe method, which
        // updateData supplies.
        EventBus.getDefault().register(this);
        // initLayout must run before initView so that subclasses can find their views.
        initLayout();
        initView();
        initCreate(savedInstanceState);
    }

    /**
     * 返回布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initCreate(Bundle savedInstanceState);

    /**
     * 初始化布局：设置布局并沉浸状态栏
     */
    protected void initLayout() {
        // A layout id of zero or less skips setContentView so a subclass can set its content
        // another way; the status bar is configured either way.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        getStatusBarConfig().init();
    }

    /**
     * 状态栏字体是否为深色
     */
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * 是否禁止截屏
     */
    protected boolean isScreenshotsAreProhibited() {
        return false;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        // Created once, on first use, through createStatusBarConfig, so a subclass override takes
        // effect in initLayout and later callers get the same object.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏，子类可重写改变样式
     */
    public ImmersionBar createStatusBarConfig() {
        // Dark status bar text follows isStatusBarDarkFont; the navigation bar is always white
        // with dark icons.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont(), 0.2f)
                .navigationBarColor(R.color.c_white)
                .navigationBarDarkIcon(true, 0.2f);
    }

    /**
     * 数据刷新事件，子类按需重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(RefreshDataEvent event) {

    }

    public BaseActivity getActivity() {
        return this;
    }

    public BaseActivity getCurrentActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * 和 setContentView 对应的方法
     */
    public ViewGroup getContentView() {
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * 获取加载框，供网络请求展示加载状态
     */
    public LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        return mLoadingDialog;
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Does nothing once the activity is finishing or destroyed, since a dialog cannot attach
        // to such a window. A dialog already showing is not shown again, so overlapping requests
        // share one dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!getLoadingDialog().isShowing()) {
            getLoadingDialog().show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        // Does nothing when the dialog was never created or is already hidden, which lets
        // onDestroy call it unconditionally.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    // ---------------------------------- 点击事件 ----------------------------------

    @Override
    public void onClick(View view) {

    }

    public void setOnClickListener(@IdRes int... ids) {
        setOnClickListener(this, ids);
    }

    public void setOnClickListener(@Nullable View.OnClickListener listener, @IdRes int... ids) {
        // Ids not found in the current layout are skipped without error.
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setOnClickListener(View... views) {
        setOnClickListener(this, views);
    }

    public void setOnClickListener(@Nullable View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    // ---------------------------------- 参数 ----------------------------------

    @Nullable
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public int getInt(String key) {
        // A missing key yields 0 here, false from getBoolean and null from the object getters.
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    public double getDouble(String key) {
        return getIntent().getDoubleExtra(key, 0);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getIntent().getBooleanExtra(key, defaultValue);
    }

    @Nullable
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    @Nullable
    public ArrayList<String> getStringArrayList(String key) {
        return getIntent().getStringArrayListExtra(key);
    }

    @Nullable
    public <P extends Parcelable> P getParcelable(String key) {
        return getIntent().getParcelableExtra(key);
    }

    // ---------------------------------- 软键盘 ----------------------------------

    /**
     * 显示软键盘
     */
    public void showKeyboard(View view) {
        HiddenUtils.showInputMethod(this, view);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        HiddenUtils.hideOneInputMethod(this, view);
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on the first press of a gesture, and only while an EditText has focus. A press
        // on or beyond the field's edges hides the keyboard and clears focus; for example, a field
        // at x 100 and 300 wide keeps the keyboard for presses strictly between 100 and 400.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                if (ev.getX() <= left || ev.getX() >= left + view.getWidth()
                        || ev.getY() <= top || ev.getY() >= top + view.getHeight()) {
                    hideKeyboard(view);
                    view.clearFocus();
                }
            }
        }
        // Always forwards, so the press still reaches the view beneath it.
        return super.dispatchTouchEvent(ev);
    }

    // ---------------------------------- 跳转 ----------------------------------

    /**
     * 跳转 Activity 简化版
     */
    public void startActivity(Class<? extends android.app.Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 复用的界面也能通过 getIntent 取到最新的参数
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 界面切换时隐藏输入法
        HiddenUtils.hidden(this);
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        startActivityForResult(intent, null, callback);
    }

    public void startActivityForResult(Intent intent, @Nullable Bundle options, OnActivityCallback callback) {
        // The callback map is created only on the first callback launch.
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // 请求码必须在 2 的 16 次幂以内
        int requestCode = new Random().nextInt((int) Math.pow(2, 16));
        // The code ranges from 0 to 65535, and the callback is stored under it so onActivityResult
        // can route the result back.
        mActivityCallbacks.put(requestCode, callback);
        // Goes through the overridden three-argument method, which hides the keyboard before
        // launching.
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // 跳转界面时隐藏软键盘
        HiddenUtils.hidden(this);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback;
        // A matched callback consumes the result: it is called once, removed, and super is
        // skipped. Codes not registered here fall through to super.
        if (mActivityCallbacks != null && (callback = mActivityCallbacks.get(requestCode)) != null) {
            callback.onActivityResult(resultCode, data);
            mActivityCallbacks.remove(requestCode);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置结果并关闭界面
     */
    public void setActivityResult(int resultCode) {
        // Sets the code with no data, then finishes.
        setActivityResult(null, resultCode);
    }

    public void setActivityResult(Intent data) {
        // Data is always returned with RESULT_OK.
        setActivityResult(data, RESULT_OK);
    }

    public void setActivityResult(Intent data, int resultCode) {
        // The result is set before finish so the caller receives it.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 销毁界面时隐藏软键盘
        HiddenUtils.hidden(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and queued handler work cleared before EventBus unregisters and
        // super.onDestroy runs, so nothing tied to this activity outlives it.
        dismissLoading();
        removeCallbacksAndMessages();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public interface OnActivityCallback {

        /**
         * 结果回调
         *
         * @param resultCode 结果码
         * @param data       数据
         */
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
