/*
 * Handles the reply to the first of the two requests that LikeHandler sends on each toggle. This
 * class and LikeCountCallback each add one to the handler's shared completedCount, and whichever
 * reply arrives second applies the new like state.
 */
package com.rentalix.meetConfidant.tool;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.yueguan.lahsbd.R;

class LikeApiCallback extends ResponseCallback<FjHttpEntity<Object>> {
    final LikeHandler handler;
    final int iconRes;
    LikeApiCallback(LikeHandler handler, int iconRes){
        this.handler = handler;
        this.iconRes = iconRes;
    }
    @Override
    public void onSuccess(Response<FjHttpEntity<Object>> fj) {
        // A reply that goes to re-login returns before it is counted, so completedCount cannot
        // reach 2 for this toggle.
        if(handleRelogin(fj.body(), handler.controller.context))
            return;
        handler.completedCount++;
        // update the state only after both like requests have answered
        if(handler.completedCount==2)
        {
            // iconRes equal to fj_heart, the off icon, stores 0 (not liked); any other icon stores
            // 1.
            handler.controller.entity.setIs_Like(iconRes== R.mipmap.fj_heart ? 0 : 1);
            handler.clickable = true;
            handler.updateState(iconRes);
        }
    }
}
