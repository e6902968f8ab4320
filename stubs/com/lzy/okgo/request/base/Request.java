// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: one call's url, tag, params and headers; sends it
// through OkHttp asynchronously and delivers the callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.tools.util.net.ServerAddress;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    /**
     * Fixed at 3 in this stub; real OkGo takes the default from the OkGo instance's global retry
     * count.
     */
    protected int retryCount = 3;
    protected long cacheTime;
    protected HttpParams params = new HttpParams();
    protected LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    private int currentRetryCount;

    /**
     * Unlike OkGo, this stub's constructor adds none of the OkGo instance's common params or
     * common headers, nor the default Accept-Language and User-Agent headers.
     */
    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** How many times a timed-out call is sent again. */
    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** Kept for the callers; nothing is cached (OkGo's default cache mode is no cache). */
    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** The OkHttp request; the url's scheme://host:port goes through {@link ServerAddress}. */
    protected abstract okhttp3.Request generateRequest(String url, Headers headers);

    private okhttp3.Request rawRequest() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return generateRequest(ServerAddress.rewrite(url), builder.build());
    }

    /** Sends the call on OkHttp's thread pool; onStart, then onSuccess or onError, then onFinish on the main thread. */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = rawRequest();
            } catch (Throwable t) {
                deliverError(callback, null, t);
                return;
            }
            okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (e instanceof SocketTimeoutException && currentRetryCount < retryCount && !call.isCanceled()) {
                        currentRetryCount++;
                        okGo.getOkHttpClient().newCall(call.request()).enqueue(this);
                        return;
                    }
                    deliverError(callback, null, e);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        response.close();
                        deliverError(callback, response, new IOException("network error! http response code is " + code));
                        return;
                    }
                    try {
                        T body = callback.convertResponse(response);
                        okGo.getDelivery().post(() -> {
                            callback.onSuccess(Response.success(body, response));
                            callback.onFinish();
                        });
                    } catch (Throwable t) {
                        deliverError(callback, response, t);
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }

    private void deliverError(Callback<T> callback, okhttp3.Response response, Throwable t) {
        Log.w("OkGo", url + " failed: " + t);
        OkGo.getInstance().getDelivery().post(() -> {
            // Unlike OkGo, whose error Response carries the exception, this stub reaches the
            // throwable only in the log line above and not in onError.
            callback.onError(Response.error(response));
            callback.onFinish();
        });
    }
}
