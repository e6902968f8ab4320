/*
 * Wraps OkGo requests and passes each OkGo callback straight to the caller's listener. It adds an
 * unencrypted form POST and a file download next to the encrypted request inherited from the
 * parent OkGoUtils. Both tag the request with the Context, so OkGo can cancel them by that tag.
 * The listener must not be null, because every callback, starting with onStart, calls it.
 */
package com.weltedor.freight_owner_android.utils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.weltedor.freight_owner_android.listener.onDownloadFileListener;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;

import java.io.File;

/**
 * 网络请求工具：normalRequest（加密）同 old.utils.OkGoUtils
 */
public class OkGoUtils extends com.weltedor.freight_owner_android.old.utils.OkGoUtils {

    /**
     * 不加密的表单请求（单点登录服务器）
     */
    public static void nomiRequest(String url, Context context, HttpParams params, onNormalRequestListener listener) {
        // Posts params as a form with a source=android header and up to three retries; OkGo calls
        // onStart first, then onSuccess or onError, then onFinish.
        OkGo.<String>post(url)
                .tag(context)
                .retryCount(3)
                .params(params)
                .headers("source", "android")
                .execute(new StringCallback() {
                    // Each override only passes the call on, so any UI work such as showing a
                    // loading state belongs in the listener.
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        listener.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        listener.onFinish();
                    }
                });
    }

    /**
     * 下载文件到 destFileDir/destFileName
     */
    public static void downloadFile(String url, Context context, String destFileDir, String destFileName, onDownloadFileListener listener) {
        // FileCallback saves the response body as destFileName inside destFileDir;
        // downloadProgress reports progress as data arrives, and onSuccess hands back the written
        // File.
        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(destFileDir, destFileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        listener.onStart();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        listener.onDownloadProgress(progress);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        listener.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        listener.onFinish();
                    }
                });
    }
}
