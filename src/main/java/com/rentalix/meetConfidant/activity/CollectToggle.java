package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.tool.CounterToggle;

class CollectToggle extends CounterToggle {

    final FjJokeBrowseActivity activity;

    CollectToggle(FjJokeBrowseActivity activity, View toggle, TextView textView, int num, boolean toggled, int onDrawable, int offDrawable) {
        super(toggle, textView, num, toggled, onDrawable, offDrawable);
        this.activity = activity;
    }

    @Override
    public void onChanged(int val) {
        try {
            if (activity.entity.getMusic_url() != null) {
                ApiRequests.getArticleInfo(activity.getSelf(), activity.entity.getId(), new CollectMusicCallback(this, val));
            } else {
                ApiRequests.dislikeArticle(activity.getSelf(), activity.entity.getId(), new CollectCallback(this, val));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String formatText(int val) {
        activity.entity.setCollectionNum(val);
        return "收藏(" + val + ")";
    }
}
