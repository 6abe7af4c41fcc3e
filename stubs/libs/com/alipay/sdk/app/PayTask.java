// Stand-in for the Alipay SDK (not served here): no payment service; every order comes back not paid (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking in the real SDK (call it off the main thread); here it answers at once: resultStatus "6001". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "No payment service in this build; the order is not paid.");
        return result;
    }
}
