package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.tool.CounterToggle;

/**
 * Like button. CounterToggle passes the new count to onChanged, which sends the request. The count
 * is applied only when LikeCallback succeeds.
 */
class LikeToggle extends CounterToggle {
    final InterestingInfoActivity activity;

    LikeToggle(InterestingInfoActivity activity, View view, TextView textView, int count, boolean state, int onResId, int offResId) {
        super(view, textView, count, state, onResId, offResId);
        this.activity = activity;
    }

    @Override
    public void onChanged(int count) {
            try {
                ApiRequests.cancelArticleLike(activity.getSelf(), activity.interestEntity.getId(), new LikeCallback(this, count));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public String formatText(int count) {
        // Writing the count here keeps like_num current in the entity that finish returns.
        activity.interestEntity.setLike_num(count);
        return "有用(" + count + ")";
    }
}
