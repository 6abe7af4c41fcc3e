package com.rentalix.meetConfidant.activity;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;

/**
 * Clicks are re-enabled before the VIP check, so the toggle is unlocked on both paths. Then the
 * new count is applied and is_like is flipped between 0 and 1.
 */
class LikeCallback extends ResponseCallback<FjHttpEntity<Object>> {
    final LikeToggle toggle;final int newCount;
    LikeCallback(LikeToggle toggle, int newCount) {
        this.toggle = toggle;
        this.newCount = newCount;
    }
    @Override
    public void onSuccess(Response<FjHttpEntity<Object>> response) {
        toggle.clickable = true;
        if (handleEntityWithVip(response.a(), toggle.activity.getSelf())) {
            return;
        }
        toggle.updateState(newCount);
        toggle.activity.dataChanged = true;
        toggle.activity.interestEntity.setIs_like(toggle.activity.interestEntity.getIs_like() != 0 ? 0 : 1);
    }
}
