/*
 * Click handler for an entry's collect icon. It clears the shared busy flag and sends
 * ApiRequests.deleteQuestion with the entry id, leaving the state change to CollectCallback.
 */
package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.entity.FjQinghuaEntity;

class CollectClickListener implements View.OnClickListener {

    final FjChatImitateActivity activity;
    final FjQinghuaEntity entity;
    final BaseViewHolder holder;
    final TextView collectNumText;
    /**
     * Starts true and is false only while a request from this listener is pending; CollectCallback
     * reads and resets it.
     */
    boolean busy;

    CollectClickListener(FjChatImitateActivity activity, FjQinghuaEntity entity, BaseViewHolder holder, TextView collectNumText) {
        this.activity = activity;
        this.entity = entity;
        this.holder = holder;
        this.collectNumText = collectNumText;
        busy = true;
    }

    @Override
    public void onClick(View v) {
        busy = false;
        // 收藏
        ApiRequests.deleteQuestion(activity.getSelf(), entity.getId(), new CollectCallback(CollectClickListener.this));
    }
}
