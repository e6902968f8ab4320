/*
 * Checks for an app update through UpdateUtils when the service is created, and again on each
 * later start command unless a check is still pending. Either callback of that check clears the
 * pending flag. When an activity is in the foreground, the second callback installs any APK it is
 * given through HomeUtils. If updateStatus is true, it then finishes every activity through
 * ActivityManager.
 */
package com.weltedor.freight_owner_android.home.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.request.GetUpdateAppInfoRequest;
import com.weltedor.tools.action.HandlerAction;
import com.weltedor.tools.manager.ActivityManager;
import com.weltedor.tools.util.UpdateUtils;
import com.weltedor.tools.util.log.LogUtils;

import java.io.File;

public class CheckUpdateService extends Service implements HandlerAction {

    /**
     * Set before each request and cleared by both callbacks. On the first start, onCreate sets it,
     * so the onStartCommand that follows skips a duplicate check until a callback arrives.
     */
    private boolean isCheckUpdating;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        checkUpdate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isCheckUpdating) {
            checkUpdate();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCallbacks();
    }


    private void checkUpdate() {
        LogUtils.getInstance().showInfoLog("开始静默检查更新......");
        isCheckUpdating = true;
        UpdateUtils.getInstance().checkUpdate(
                new GetUpdateAppInfoRequest(getApplicationContext()),
                null, getHandler(), false, new UpdateUtils.UpdateStatusCallBack() {

                    @Override
                    public void notUpdatePrompt() {
                        isCheckUpdating = false;
                    }

                    @Override
                    public void dismissUpdateTips(boolean updateStatus, File apk) {
                        // The flag is cleared before the activity check, so a later start command
                        // can retry even when nothing is in the foreground; with no current
                        // activity, neither the install nor the finish happens.
                        isCheckUpdating = false;
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (activity == null) {
                            return;
                        }

                        if (apk != null) {
                            HomeUtils.installApk(activity, apk);
                        }
                        // Runs after the install call has been started; finishAllActivity is
                        // reached only when updateStatus is true and an activity existed.
                        if (updateStatus) {
                            ActivityManager.getInstance().finishAllActivity();
                        }
                    }
                });
    }

}
