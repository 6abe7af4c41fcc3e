package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.tool.CounterToggle;

/**
 * The like button. One state change sends two requests, and both share clickCount.
 */
class LikeToggleListener extends CounterToggle {

    final FjVideoEntity entity;
    final FjVideoSlide2Activity.VideoSlideAdapter adapter;

    int clickCount = 0;

    LikeToggleListener(FjVideoSlide2Activity.VideoSlideAdapter adapter, View itemView, TextView countView, int initialCount, boolean initialSelected, int selectedRes, int normalRes, FjVideoEntity entity) {
        super(itemView, countView, initialCount, initialSelected, selectedRes, normalRes);

        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onChanged(int imageRes) {

        // Reset so the two callbacks of this change count from 0. Reaching 2 re-enables the
        // button.
        clickCount = 0;
        try {
            ApiRequests.dislikeVideo(adapter.activity.getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new com.rentalix.meetConfidant.activity.LikeCallback(this, imageRes));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent even if the first request threw.
        ApiRequests.likeVideo(adapter.activity.getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new com.rentalix.meetConfidant.activity.CollectCallback(this, imageRes));
    }

    @Override
    public String formatText(int count) {
        // Keeps the entity's like count in step with the shown number for changedList.
        entity.setLike_num(count);
        return "" + count;
    }


}
