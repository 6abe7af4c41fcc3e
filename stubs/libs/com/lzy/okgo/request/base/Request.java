// Stand-in for OkGo 3 (not served here): the request builder (url, tag, params) and execute(Callback) on okhttp.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    /** The okhttp request for this url, params and tag. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * onStart here, then the call runs on okhttp's threads, convertResponse there; onSuccess or
     * onError, then onFinish, on the main thread (a bad url goes to onError). A cancelled call
     * reports nothing.
     */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        final Handler delivery = OkGo.getInstance().getDelivery();
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Throwable t) {
            deliver(delivery, callback, Response.<T>error(null, t));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                deliver(delivery, callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                if (call.isCanceled()) {
                    rawResponse.close();
                    return;
                }
                int code = rawResponse.code();
                if (code == 404 || code >= 500) {
                    rawResponse.close();
                    deliver(delivery, callback, Response.<T>error(rawResponse,
                            new IOException("HTTP " + code + " " + rawResponse.message() + " for " + call.request().url())));
                    return;
                }
                Response<T> response;
                try {
                    T body = callback.convertResponse(rawResponse);
                    response = Response.success(body, rawResponse);
                } catch (Throwable t) {
                    response = Response.error(rawResponse, t);
                } finally {
                    rawResponse.close();
                }
                deliver(delivery, callback, response);
            }
        });
    }

    private void deliver(Handler delivery, final Callback<T> callback, final Response<T> response) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
