/*
 * Handles one of the two responses that LikeButtonListener.onChanged waits for, and updates the
 * like state. It shares responseCount and clickable with FavoriteCallback on the same listener,
 * and acts only when its response is the second to arrive. Unlike FavoriteCallback it leaves the
 * count alone: it copies the entity's like_num, which formatText keeps in step with the shown
 * number, into the matching entry of videoEntities.
 */
package com.rentalix.meetConfidant.fragment.other;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.yueguan.lahsbd.R;

class LikeCallback extends ResponseCallback<FjHttpEntity<Object>> {
    final int value;
    final LikeButtonListener listener;

    LikeCallback(LikeButtonListener likeButtonListener, int value) {
        this.listener = likeButtonListener;
        this.value = value;
    }

    @Override
    public void onError(Response<FjHttpEntity<Object>> response) {
        super.onError(response);
        listener.responseCount++;
        // A failed request still counts, and as the second response it only makes the toggle
        // clickable again.
        if (listener.responseCount == 2) {
            listener.clickable = true;
        }
    }

    @Override
    public void onSuccess(Response<FjHttpEntity<Object>> response) {
        // Any response that does not meet this check only restores clickable.
        if (!listener.clickable && !handleRelogin(response.body(), listener.adapter.fragment.getContext())) {
            listener.responseCount++;
            if (listener.responseCount != 2) {
                return;
            }
            // fj_heart is the unliked image, so switching to it stores 0 and any other image
            // stores 1.
            listener.entity.setIs_Like(value == R.mipmap.fj_heart ? 0 : 1);
            listener.clickable = true;
            listener.updateState(value);
            if (listener.entity instanceof FjVideoEntity) {
                // Search by id. If the entity is not found, or the list is empty, index equals the
                // size afterwards and the entity is appended.
                int index = 0;
                if (listener.adapter.fragment.videoEntities.size() > 0) {
                    for (index = 0; index < listener.adapter.fragment.videoEntities.size(); index++) {
                        if (listener.entity.getId().equals(((FjVideoEntity) listener.adapter.fragment.videoEntities.get(index)).getId())) {
                            ((FjVideoEntity) listener.adapter.fragment.videoEntities.get(index)).setIs_Like(value == R.mipmap.fj_heart ? 0 : 1);
                            ((FjVideoEntity) listener.adapter.fragment.videoEntities.get(index)).setLike_num(listener.entity.getLike_num());
                            break;
                        }
                    }
                }
                if (index == listener.adapter.fragment.videoEntities.size()) {
                    listener.adapter.fragment.videoEntities.add(listener.entity);
                }
            }
            return;
        }
        listener.clickable = true;
    }
}
