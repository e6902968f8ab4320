/*
 * Initializes MMKV storage, the activity manager and toasts, in that order, before calling the
 * subclass's initCreate, so subclass setup can rely on all three. Subclasses also supply logout
 * and the debug flag.
 */
package com.weltedor.tools.base;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.weltedor.tools.manager.ActivityManager;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 应用基类：初始化公共组件后交给子类的 initCreate
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 本地存储
        MMKV.initialize(this);
        // 页面管理
        ActivityManager.getInstance().init(this);
        // 吐司
        ToastUtils.init(this);
        initCreate();
    }

    /**
     * 子类初始化
     */
    protected abstract void initCreate();

    /**
     * 退出登录
     */
    public abstract void logOut(Context context);

    /**
     * 是否为调试状态
     */
    public abstract boolean debugStatus();
}
