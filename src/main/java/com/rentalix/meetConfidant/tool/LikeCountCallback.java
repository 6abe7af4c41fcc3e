/*
 * Same counting as LikeApiCallback, but for the second request. The two bodies must stay in step,
 * since either callback may be the one that reaches 2 and sets clickable and the icon.
 */
package com.rentalix.meetConfidant.tool;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.yueguan.lahsbd.R;

class LikeCountCallback extends ResponseCallback<FjHttpEntity<Object>> {
    final LikeHandler handler;
    final int iconRes;
    LikeCountCallback(LikeHandler handler, int iconRes){
        this.handler = handler;
        this.iconRes = iconRes;
    }
    @Override
    public void onSuccess(Response<FjHttpEntity<Object>> fj) {
        if(handleRelogin(fj.body(), handler.controller.context))
            return;
        handler.completedCount++;
        if(handler.completedCount==2)
        {
            // With iconRes fj_heart_red this stores 1, and with fj_heart it stores 0.
            handler.controller.entity.setIs_Like(iconRes== R.mipmap.fj_heart ? 0 : 1);
            handler.clickable = true;
            handler.updateState(iconRes);
        }
    }
}
