package com.weltedor.umeng.callback;

/**
 * DESCRIPTION：友盟推送注册结果回调
 */
public interface UmRegisterCallBack {

    /**
     * 注册成功
     */
    void success();

    /**
     * 注册失败
     */
    default void error() {
    }
}
