/*
 * Typed callback contract. NetUtils reads T from the implementing class's generic interface to
 * choose how data is converted, so the type argument must be written on the implementing class
 * itself.
 */
package com.weltedor.tools.util.net.listener;

import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 接口回调（返回 message 和解析后的 data）
 *
 * @param <T> data 的类型；未指定具体类型时按 Gson 解析为 Object（数字为 Double，数组为 List，对象为 Map）
 */
public interface OnResponseListener<T> {

    /**
     * 请求成功（code == 0）
     */
    void onSuccess(String message, T data);

    /**
     * 请求失败，默认提示失败信息；code 为 -1 表示网络、HTTP或解密异常
     */
    default void onFailure(int code, String message) {
        // Type 2 is ToastUtils.TYPE_ERROR; a null or blank message shows nothing.
        ToastUtils.show(2, message);
    }
}
