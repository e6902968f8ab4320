// Stand-in for OkGo 3's com.lzy.okgo.model.Response: the converted body or the error of one call.
package com.lzy.okgo.model;

public final class Response<T> {

    private T body;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    /** No body; rawResponse is null when no answer came. */
    public static <T> Response<T> error(okhttp3.Response rawResponse) {
        // The cause of the failure is not kept here. OkGo's Response stores it and returns it from
        // getException.
        Response<T> response = new Response<>();
        response.rawResponse = rawResponse;
        return response;
    }

    /** The HTTP reason phrase, null when no answer came. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public T body() {
        return body;
    }
}
