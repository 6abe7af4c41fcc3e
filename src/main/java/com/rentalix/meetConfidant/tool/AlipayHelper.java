package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands an order string to Alipay on a worker thread and reports back on the main thread.
 */
public class AlipayHelper {

    public interface PayCallback {
        void onResult(boolean success);
    }

    /** success is true only for resultStatus "9000". */
    public void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean success = "9000".equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(success);
                    }
                });
            }
        }).start();
    }
}
