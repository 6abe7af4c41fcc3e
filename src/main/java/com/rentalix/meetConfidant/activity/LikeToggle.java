package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.tool.CounterToggle;

class LikeToggle extends CounterToggle {


    final FjJokeBrowseActivity activity;

    LikeToggle(FjJokeBrowseActivity activity, View toggle, TextView textView, int num, boolean toggled, int onDrawable, int offDrawable) {
        super(toggle, textView, num, toggled, onDrawable, offDrawable);
        this.activity = activity;
    }

    @Override
    public void onChanged(int val) {
        try {
            if (activity.entity.getMusic_url() != null) {
                ApiRequests.collectArticle(activity.getSelf(), activity.entity.getId(), new LikeMusicCallback(this, val));
            } else {
                ApiRequests.unfavoriteArticle(activity.getSelf(), activity.entity.getId(), new LikeCallback(this, val));
            }
        }  catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public String formatText(int val) {
        activity.entity.setLikeNum(val);
        return "有用(" + val + ")";
    }
}
