/*
 * Continues the deferred payVip flow. A handled or failed response closes the loading screen.
 * Success passes the new order id, with the listener's discount and payType, to requestPay, whose
 * callbacks handle the rest.
 */
package com.rentalix.meetConfidant.activity;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjOrderVipEntity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.tool.ToastUtil;

class VipOrderCallback extends ResponseCallback<FjHttpEntity<FjOrderVipEntity>> {
    final VipClickListener listener;

    VipOrderCallback(VipClickListener vipClickListener) {
        this.listener = vipClickListener;
    }

    @Override
    public void onError(Response<FjHttpEntity<FjOrderVipEntity>> response) {
        super.onError(response);
        FjVideoLoadingActivity.sendFinishBroadcast(listener.activity.getSelf());
    }

    @Override
    public void onSuccess(Response<FjHttpEntity<FjOrderVipEntity>> response) {
        try {
            if (handleEntityWithVip(response.body(), listener.activity.getSelf())) {
                FjVideoLoadingActivity.sendFinishBroadcast(listener.activity.getSelf());
                return;
            }
            // No finish broadcast is sent here, because requestPay closes the loading screen once
            // it hands off payment. An exception only shows a toast.
            listener.activity.requestPay(response.body().getData().getOrder_id(), listener.discount, listener.payType);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(listener.activity.getSelf(), "支付失败！");
        }

    }
}
