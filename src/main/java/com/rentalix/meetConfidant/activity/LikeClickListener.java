/*
 * Click handler for an entry's like icon. It clears the shared busy flag and sends
 * ApiRequests.deleteQuestionAnswer with the entry id, leaving the state change to LikeCallback.
 */
package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.entity.FjQinghuaEntity;

class LikeClickListener implements View.OnClickListener {
    final FjChatImitateActivity activity;
    final FjQinghuaEntity entity;
    final BaseViewHolder holder;
    final TextView likeNumText;
    /**
     * Starts true and is false only while a request from this listener is pending; LikeCallback
     * reads and resets it.
     */
    boolean busy;

    LikeClickListener(FjChatImitateActivity activity, FjQinghuaEntity entity, BaseViewHolder holder, TextView likeNumText) {
        this.activity = activity;
        this.entity = entity;
        this.holder = holder;
        this.likeNumText = likeNumText;
        busy = true;
    }

    @Override
    public void onClick(View v) {
        busy = false;
        // 点赞
        ApiRequests.deleteQuestionAnswer(activity.getSelf(), entity.getId(), new LikeCallback(LikeClickListener.this));
    }
}
