/*
 * Callback contract for callers that parse the reply themselves. Failures funnel from the
 * three-argument form into the two-argument one, so implementers override whichever level they
 * need.
 */
package com.weltedor.tools.util.net.listener;

import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 接口回调（返回完整的响应内容，由调用方自行解析）
 */
public interface OnCompatibleResponseListener {

    /**
     * 请求成功（code == 0）
     *
     * @param response 解密后的完整响应JSON
     */
    void onSuccess(String response);

    /**
     * 请求失败，附带完整的响应JSON（网络异常时为null），默认按 onFailure(code, message) 处理
     */
    default void onFailure(int code, String message, String data) {
        onFailure(code, message);
    }

    /**
     * 请求失败，默认提示失败信息；code 为 -1 表示网络、HTTP或解密异常
     */
    default void onFailure(int code, String message) {
        // Type 2 is ToastUtils.TYPE_ERROR; a null or blank message shows nothing.
        ToastUtils.show(2, message);
    }
}
