/*
 * Handles one of the two responses that LikeButtonListener.onChanged waits for, and adjusts the
 * favourite count. It shares responseCount and clickable with LikeCallback on the same listener,
 * and only the second response to arrive applies the change. On that response it sets the entity's
 * like flag, moves collect_num by one and copies both into the fragment's videoEntities list.
 */
package com.rentalix.meetConfidant.fragment.other;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.yueguan.lahsbd.R;

class FavoriteCallback extends ResponseCallback<FjHttpEntity<Object>> {
    final LikeButtonListener listener;
    final int value;

    FavoriteCallback(LikeButtonListener likeButtonListener, int value) {
        this.listener = likeButtonListener;
        this.value = value;
    }

    @Override
    public void onError(Response<FjHttpEntity<Object>> response) {
        super.onError(response);
        listener.responseCount++;
        // A failure still counts as one of the two responses, and if it is the second it makes the
        // toggle clickable again without changing the entity.
        if (listener.responseCount == 2) {
            listener.clickable = true;
        }
    }

    @Override
    public void onSuccess(Response<FjHttpEntity<Object>> response) {
        // Applies the change only while clickable is false and handleRelogin returns false. In
        // every other case it just sets clickable back to true.
        if (!listener.clickable && !handleRelogin(response.body(), listener.adapter.fragment.getContext())) {
            listener.responseCount++;
            if (listener.responseCount != 2) {
                return;
            }
            // value is the image the toggle is switching to: fj_heart means unliked, so the flag
            // becomes 0 and collect_num drops by one (10 becomes 9). Any other image sets 1 and
            // adds one.
            listener.entity.setIs_Like(value == R.mipmap.fj_heart ? 0 : 1);
            if (value == R.mipmap.fj_heart) {
                listener.entity.setCollect_num(listener.entity.getCollect_num() - 1);
            } else {
                listener.entity.setCollect_num(listener.entity.getCollect_num() + 1);
            }
            listener.clickable = true;
            listener.updateState(value);
            if (listener.entity instanceof FjVideoEntity) {
                // Searches videoEntities by id. A match is updated in place and the break leaves
                // index below the size. With no match, or an empty list, index ends equal to the
                // size and the entity is appended.
                int index = 0;
                if (listener.adapter.fragment.videoEntities.size() > 0) {
                    for (index = 0; index < listener.adapter.fragment.videoEntities.size(); index++) {
                        if (listener.entity.getId().equals(((FjVideoEntity) listener.adapter.fragment.videoEntities.get(index)).getId())) {
                            ((FjVideoEntity) listener.adapter.fragment.videoEntities.get(index)).setIs_collect(value == R.mipmap.fj_heart ? 0 : 1);
                            ((FjVideoEntity) listener.adapter.fragment.videoEntities.get(index)).setCollect_num(listener.entity.getCollect_num());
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
