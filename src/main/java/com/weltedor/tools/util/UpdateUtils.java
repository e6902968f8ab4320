/*
 * Runs an update check as a chain. checkUpdate sends the request through NetUtils, readVersionInfo
 * pulls the version object out of the response, compareVersion decides against the installed
 * version name, and showUpdateTips shows a CommonDialog over the current activity. Each path ends
 * in at most one callback, either dismissUpdateTips after a button press or notUpdatePrompt. post
 * delivers it through the given Handler, or runs it inline when there is none. The singleton holds
 * no fields, so separate checks do not share state.
 */
package com.weltedor.tools.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.manager.ActivityManager;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.request.IRequest;
import com.weltedor.tools.util.toast.ToastUtils;

import java.io.File;

/**
 * 检查更新工具：向服务器查询最新版本（返回 data:{newVersion, apkFileUrl, updateOrNot, updateNotes}），
 * 比当前版本名新时弹出更新提示（updateOrNot 为 1 时强制更新，只能点“立即更新”）。
 * 下载安装包在这里只是一个占位步骤：提示“开始下载”并记录下载地址，不下载文件，回调的安装包为 null。
 */
public final class UpdateUtils {

    private static final String TAG = "UpdateUtils";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UpdateUtils instance;

    private UpdateUtils() {
    }

    /**
     * The unsynchronised first check keeps later calls lock-free; the second check inside the lock
     * stops two threads from both creating an instance.
     */
    public static UpdateUtils getInstance() {
        if (instance == null) {
            synchronized (UpdateUtils.class) {
                if (instance == null) {
                    instance = new UpdateUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 检查更新
     *
     * @param request       获取最新版本信息的请求
     * @param loadingDialog 请求时显示的加载框，静默检查时为 null
     * @param handler       回调所在线程的 Handler
     * @param isShowPrompt  是否提示检查结果（已是最新版本、检查失败）；静默检查为 false
     * @param callBack      检查结果回调
     */
    public void checkUpdate(IRequest request, LoadingDialog loadingDialog, Handler handler, boolean isShowPrompt,
                            UpdateStatusCallBack callBack) {
        // The context is taken before the request so the success handler can read the installed
        // version name.
        Context context = request.getContext();
        NetUtils.getInstance().startRequest(request, loadingDialog, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                // A bad or empty response yields an empty object, so every field read below
                // returns "".
                JsonObject info = readVersionInfo(response);
                String newVersion = getString(info, "newVersion");
                String currentVersion = AppToolsUtils.getAppVersionName(context);
                // An update is offered only when the server version is strictly newer; an empty or
                // missing newVersion counts as up to date.
                if (DataUtils.isNullString(newVersion) || compareVersion(newVersion, currentVersion) <= 0) {
                    LogUtils.getInstance().showInfoLogSpecifiedTag(TAG, "当前已是最新版本：" + currentVersion);
                    if (isShowPrompt) {
                        ToastUtils.show(3, "当前已是最新版本");
                    }
                    notUpdate(handler, callBack);
                    return;
                }
                // A numeric 1 in the JSON also counts as forced, because getAsString turns it into
                // "1".
                boolean isForce = "1".equals(getString(info, "updateOrNot"));
                showUpdateTips(handler, newVersion, getString(info, "updateNotes"),
                        getString(info, "apkFileUrl"), isForce, callBack);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "检查更新失败：" + msg);
                if (isShowPrompt) {
                    // The server's message is preferred, with a generic text used when it is
                    // blank.
                    ToastUtils.show(2, DataUtils.isNullString(msg) ? "检查更新失败，请稍后重试" : msg);
                }
                notUpdate(handler, callBack);
            }
        });
    }

    /**
     * 弹出更新提示；没有可显示提示的页面时按不更新处理
     */
    private void showUpdateTips(Handler handler, String newVersion, String updateNotes, String apkUrl,
                                boolean isForce, UpdateStatusCallBack callBack) {
        // The dialog needs a live activity; without one the check ends as if no update was found.
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            notUpdate(handler, callBack);
            return;
        }
        new CommonDialog.Builder(activity)
                .setTitle("发现新版本 V" + newVersion)
                .setContent(DataUtils.isNullString(updateNotes) ? "是否更新到最新版本？" : updateNotes)
                .setConfirmBtnText("立即更新")
                // 强制更新时不显示取消按钮
                .setCancelBtnText(isForce ? "" : "暂不更新")
                .setCancelable(false)
                .setListener(new CommonDialog.OnListener() {
                    @Override
                    public void onConfirm() {
                        // downloadApk runs on the click thread, and its null result is passed on
                        // as apk; updateStatus is true only for a forced update that was
                        // confirmed.
                        File apk = downloadApk(apkUrl);
                        post(handler, () -> {
                            if (callBack != null) {
                                callBack.dismissUpdateTips(isForce, apk);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // Cancel always reports updateStatus false and no file.
                        post(handler, () -> {
                            if (callBack != null) {
                                callBack.dismissUpdateTips(false, null);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 下载安装包（占位步骤：只提示并记录下载地址，不下载，返回 null）
     */
    private File downloadApk(String apkUrl) {
        LogUtils.getInstance().showInfoLogSpecifiedTag(TAG, "下载新版本安装包：" + apkUrl);
        ToastUtils.show(0, "开始下载新版本");
        return null;
    }

    /**
     * Used on every path that shows no dialog: up to date, request failure, or no usable activity.
     */
    private void notUpdate(Handler handler, UpdateStatusCallBack callBack) {
        post(handler, () -> {
            if (callBack != null) {
                callBack.notUpdatePrompt();
            }
        });
    }

    /**
     * With no Handler, the callback runs on whatever thread invoked the network listener or the
     * dialog button.
     */
    private static void post(Handler handler, Runnable runnable) {
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 版本信息在 data 中（旧接口在 result 中），没有时返回空对象
     */
    private static JsonObject readVersionInfo(String response) {
        try {
            // Malformed JSON or a non-object root throws a RuntimeException subclass, caught
            // below, so a bad response is treated as no update.
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            // data is preferred; result is tried only when data is missing or not an object.
            JsonElement data = root.get("data");
            if (data == null || !data.isJsonObject()) {
                data = root.get("result");
            }
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "版本信息解析失败：" + e.getMessage());
            return new JsonObject();
        }
    }

    private static String getString(JsonObject object, String key) {
        // Trimming after GsonUtils.getString means a padded " 1 " still counts as forced.
        return GsonUtils.getString(object, key).trim();
    }

    /**
     * 比较两个版本名（如 1.2.10 与 1.2.9），按“.”分段逐段比较数字，缺少的段按 0
     *
     * @return 正数表示 a 更新，0 表示相同，负数表示 b 更新
     */
    static int compareVersion(String a, String b) {
        // Example: 1.2.10 against 1.2.9 compares 1 = 1 and 2 = 2, then 10 > 9, so the result is
        // positive; 1.2 against 1.2.0 returns 0 because the missing part counts as 0. A null b
        // acts as an empty version.
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseNumber(x[i]) : 0;
            int q = i < y.length ? parseNumber(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * Reads only the leading digits of a part, so "3beta" gives 3 and "rc1" gives 0.
     */
    private static int parseNumber(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.trim().toCharArray()) {
            if (!Character.isDigit(c)) {
                break;
            }
            digits.append(c);
        }
        try {
            return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            // A digit run too large for an int counts as the largest value instead of throwing.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * 检查更新结果回调
     */
    public interface UpdateStatusCallBack {

        /**
         * 更新提示关闭
         *
         * @param updateStatus 是否强制更新（强制更新时点了“立即更新”）
         * @param apk          下载好的安装包，没有时为 null
         */
        void dismissUpdateTips(boolean updateStatus, File apk);

        /**
         * 没有弹出更新提示（已是最新版本或检查失败）
         */
        default void notUpdatePrompt() {
        }
    }
}
