// Stand-in for OkGo 3 (not served here): turns an okhttp3.Response into the callback's T.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /** Runs on the background thread that received the response. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
