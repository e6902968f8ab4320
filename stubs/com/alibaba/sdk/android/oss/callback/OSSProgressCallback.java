// Stand-in for com.alibaba.sdk.android.oss.callback.OSSProgressCallback (Aliyun OSS Android SDK): bytes sent so far.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
