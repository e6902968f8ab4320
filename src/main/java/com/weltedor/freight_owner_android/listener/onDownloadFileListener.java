/*
 * Callbacks a file download reports to, carrying the OkGo Progress and the downloaded File
 * response.
 */
package com.weltedor.freight_owner_android.listener;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * 文件下载回调，均在主线程
 */
public interface onDownloadFileListener {
    void onStart();

    void onDownloadProgress(Progress progress);

    void onSuccess(Response<File> response);

    void onError(Response<File> response);

    void onFinish();
}
