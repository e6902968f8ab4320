/*
 * Tracks every created activity in creation order by registering itself as the application's
 * lifecycle callbacks: onActivityCreated appends and onActivityDestroyed removes. init must run
 * before activities are created. currentActivity reads the newest entry, the finish methods walk a
 * snapshot of the list, and the jump method starts the new screen before finishing every tracked
 * one.
 */
package com.weltedor.tools.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltedor.tools.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理类：记录已创建的界面，提供关闭其他界面的跳转
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityManager sInstance;

    /**
     * 已创建的界面，按创建顺序
     */
    private final List<Activity> ACTIVITY_LIST = new ArrayList<>();

    private Application mApplication;

    private ActivityManager() {
    }

    /**
     * Double-checked locking: the volatile field makes another thread see a fully built instance.
     */
    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        // Unregisters from the previous application, so calling init twice doesn't register the
        // callbacks twice.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 获取 Application 对象
     */
    public BaseApplication getApplication() {
        // Returns null before init. The cast fails if the application isn't a BaseApplication.
        return (BaseApplication) mApplication;
    }

    /**
     * 获取栈顶的 Activity，没有时返回 null
     */
    @Nullable
    public Activity currentActivity() {
        // This is the newest activity not yet destroyed, which may be paused or stopped, since
        // only creation and destruction are tracked.
        return ACTIVITY_LIST.isEmpty() ? null : ACTIVITY_LIST.get(ACTIVITY_LIST.size() - 1);
    }

    /**
     * 跳转界面并关闭其他所有界面
     */
    public void startActivityAndFinishOtherActivity(Context context, Class<? extends Activity> clazz, @Nullable Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // 新界面此时尚未创建，列表中的都是旧界面
        finishAllActivity();
    }

    /**
     * 关闭指定类型的所有界面
     */
    public void finishActivity(Class<?> clazz) {
        // Loops over a copy so that list changes from lifecycle callbacks can't break the
        // iteration. Matching uses the exact class, so subclasses are not finished.
        for (Activity activity : new ArrayList<>(ACTIVITY_LIST)) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有界面
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(ACTIVITY_LIST)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        ACTIVITY_LIST.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        ACTIVITY_LIST.remove(activity);
    }
}
