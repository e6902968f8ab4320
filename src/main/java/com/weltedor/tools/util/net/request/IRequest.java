/*
 * Read-only view of a request as NetUtils consumes it: the target address, the parameters and
 * headers, whether to encrypt, how many retries, and which context tags it.
 */
package com.weltedor.tools.util.net.request;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;

import java.util.Map;

/**
 * 接口请求（NetUtils 发送时使用的内容）
 */
public interface IRequest {

    /**
     * 请求构建时的上下文，也是取消请求时的标记
     */
    Context getContext();

    /**
     * 服务器地址（以 / 结尾）
     */
    String getHost();

    /**
     * 接口路径（相对于 getHost()）
     */
    String getUrl();

    /**
     * 是否加密请求参数及返回内容
     */
    boolean isNeedToEncrypt();

    /**
     * 超时重试次数
     */
    int retryCount();

    /**
     * Form parameters. With encryption on, each key's values are sent as one AES-encrypted string.
     */
    HttpParams getParams();

    /**
     * Extra headers, copied onto the POST before source and akey are added.
     */
    Map<String, String> getHeaders();
}
