package callbacks;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

/**
 * OkGo callback base of ResponseCallback. Besides OkGo's hooks it offers the extra hooks the
 * callbacks override: onResponse, reached from onSuccess when onSuccess is not overridden, and
 * onAfter(Response), reached once from onFinish, after the success or the failure has been
 * handled. The response is not kept for it, so it gets null.
 */
public abstract class BaseHttpCallback<T> extends AbsCallback<T> {

    @Override
    public void onSuccess(Response<T> response) {
        onResponse(response);
    }

    public void onResponse(Response<T> response) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        onAfter(null);
    }

    public void onAfter(Response<T> response) {
    }
}
