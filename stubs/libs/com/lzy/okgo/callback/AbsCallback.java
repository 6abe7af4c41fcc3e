// Stand-in for OkGo 3 (not served here): Callback with empty start/finish hooks; onError prints the failure.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        Throwable failure = response.getException();
        if (failure != null) failure.printStackTrace();
    }

    @Override
    public void onFinish() {
    }
}
