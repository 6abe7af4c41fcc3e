/*
 * Deferred action for JsBridge.pay. After the real-name check passes, it creates an order with
 * discount 0 using the activity's source and passes the response to PayOrderCallback.
 */
package com.rentalix.meetConfidant.activity;

import android.view.View;

import com.rentalix.meetConfidant.api.ApiRequests;

class PayClickListener implements View.OnClickListener {
    final FjUpgradeVipWebActivity activity;
    final String vipId;

    PayClickListener(FjUpgradeVipWebActivity fjUpgradeVipWebActivity, String vipId) {
        this.activity = fjUpgradeVipWebActivity;
        this.vipId = vipId;
    }

    @Override
    public void onClick(View v) {
        ApiRequests.createPayOrder(activity.getSelf(), vipId, activity.source, 0, new PayOrderCallback(this));
    }
}
