// Stand-in for OkGo 3's com.lzy.okgo.convert.Converter: turns the OkHttp response into the body type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
