/*
 * Deferred action for payVip. It holds the vipId, discount and payType so order creation after the
 * real-name check matches a direct payment, with VipOrderCallback continuing the flow.
 */
package com.rentalix.meetConfidant.activity;

import android.view.View;

import com.rentalix.meetConfidant.api.ApiRequests;

class VipClickListener implements View.OnClickListener {
    final FjUpgradeVipWebActivity activity;
    final String vipId;
    final int discount;
    final String payType;

    VipClickListener(FjUpgradeVipWebActivity activity, String vipId, int discount, String payType) {
        this.activity = activity;
        this.vipId = vipId;
        this.discount = discount;
        this.payType = payType;
    }

    @Override
    public void onClick(View v) {
        ApiRequests.createPayOrder(activity.getSelf(), vipId, activity.source, discount, new VipOrderCallback(this));
    }
}
