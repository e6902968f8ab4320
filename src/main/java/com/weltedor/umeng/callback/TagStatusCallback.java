package com.weltedor.umeng.callback;

/**
 * DESCRIPTION：标签添加/删除结果回调
 */
public interface TagStatusCallback {

    /**
     * 操作成功
     */
    void success();

    /**
     * 操作失败
     */
    void error();
}
