package com.weltedor.umeng.callback;

/**
 * DESCRIPTION：别名设置/删除结果回调
 */
public interface AliasStatusCallback {

    /**
     * 操作成功
     */
    void success();

    /**
     * 操作失败
     */
    void error();
}
