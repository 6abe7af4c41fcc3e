package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.tool.CounterToggle;

/**
 * Collect button. The new count from CounterToggle is sent through onChanged and applied only when
 * CollectCallback succeeds.
 */
class CollectToggle extends CounterToggle {
    final InterestingInfoActivity activity;
    CollectToggle(InterestingInfoActivity activity, View view, TextView textView, int count, boolean state, int onResId, int offResId) {
        super(view, textView, count, state, onResId, offResId);
        this.activity = activity;
    }

    @Override
    public void onChanged(int count) {
            try {
                ApiRequests.deleteArticle(activity.getSelf(), activity.interestEntity.getId(), new CollectCallback(this, count));
            } catch (Exception e) {
                e.printStackTrace();
            }
}

    @Override
    public String formatText(int count) {
        // Writing the count here keeps collect_num current in the entity that finish returns.
        activity.interestEntity.setCollect_num(count);
        return "收藏(" + count + ")";
    }
}
