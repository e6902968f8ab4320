/*
 * Collects a request's context, form parameters and headers before sending, and supplies defaults:
 * no encryption, token required, three retries. NetUtils reads all of it only through the IRequest
 * getters.
 */
package com.weltedor.tools.util.net.request;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口请求基类：保存请求参数和请求头，子类提供服务器地址和接口路径
 */
public abstract class BaseRequest implements IRequest {

    private final Context context;
    private final HttpParams params = new HttpParams();
    /**
     * Headers keep insertion order, which is the order NetUtils copies them in. Adding a repeated
     * key keeps its first position and takes the new value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(Context context) {
        this.context = context;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, int value) {
        params.put(key, value);
    }

    public void addParam(String key, double value) {
        params.put(key, value);
    }

    public void addParams(HttpParams httpParams) {
        params.put(httpParams);
    }

    public void removeParam(String key) {
        // Removes the key straight from the underlying map, dropping every value stored under it.
        params.urlParamsMap.remove(key);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public abstract String getHost();

    @Override
    public abstract String getUrl();

    /**
     * 默认不加密
     */
    @Override
    public boolean isNeedToEncrypt() {
        return false;
    }

    /**
     * 是否需要登录凭证（token 请求头），默认需要
     */
    protected boolean isCheckToken() {
        // Not part of IRequest, so NetUtils never reads it; only code that knows about BaseRequest
        // can act on it.
        return true;
    }

    /**
     * 超时重试次数，默认3次；支付等不可重复提交的请求返回0
     */
    @Override
    public int retryCount() {
        return 3;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public HttpParams getParams() {
        // Returns the live field rather than a copy, so later addParam calls are visible to
        // whoever already holds it.
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
