package com.weltedor.tools.oss;

/**
 * OSS 上传状态回调（在上传线程回调，界面操作需切回主线程）
 */
public interface OSSStatusCallBack {

    /**
     * 上传成功
     *
     * @param ossUrlKey 文件在 OSS 上的对象名（不带域名）
     */
    void success(String ossUrlKey);

    /**
     * 上传失败
     *
     * @param msg 失败原因，可能为空
     */
    void error(String msg);
}
