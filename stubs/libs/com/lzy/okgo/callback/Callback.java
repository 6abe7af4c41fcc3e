// Stand-in for OkGo 3 (not served here): the request callback; execute() calls it.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    /** Called on the thread that calls execute(), before the call is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Main thread, when convertResponse returned. */
    void onSuccess(Response<T> response);

    /** Main thread, when the call failed, the server answered 404 or 5xx, or convertResponse threw. */
    void onError(Response<T> response);

    /** Main thread, after onSuccess or onError. */
    void onFinish();
}
