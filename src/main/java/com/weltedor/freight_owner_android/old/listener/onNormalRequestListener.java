/*
 * Request callbacks where only onSuccess and onError must be implemented; onStart and onFinish
 * default to doing nothing.
 */
package com.weltedor.freight_owner_android.old.listener;

import com.lzy.okgo.model.Response;

/**
 * 网络请求回调（response.body() 为解密后的JSON），均在主线程
 */
@Deprecated
public interface onNormalRequestListener {
    default void onStart() {
    }

    void onSuccess(Response<String> response);

    void onError(Response<String> response);

    default void onFinish() {
    }
}
