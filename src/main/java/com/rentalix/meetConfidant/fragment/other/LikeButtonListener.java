/*
 * Click toggle for a video's heart icon, backed by the video's entity. On each change it resets
 * responseCount and sends two requests, one with a LikeCallback and one with a FavoriteCallback.
 * Each callback counts its response on this listener, and whichever arrives second updates the
 * entity and re-enables clicks.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.tool.CounterToggle;

class LikeButtonListener extends CounterToggle {
    final FjVideoEntity entity;
    final VideoSlideFragment.VideoAdapter adapter;
    /**
     * Counts the responses of the current change, from 0 to 2, and is incremented by both
     * callbacks.
     */
    int responseCount = 0;

    LikeButtonListener(VideoSlideFragment.VideoAdapter adapter, View view, TextView heartNumView, int heartNum, boolean isSelected, int selectedResId, int unSelectedResId, FjVideoEntity entity) {
        super(view, heartNumView, heartNum, isSelected, selectedResId, unSelectedResId);
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onChanged(int value) {
        // Reset first so both callbacks of this change count from zero.
        responseCount = 0;
        try {
            // Both requests use video_id, or id when video_id is null. The try guards only this
            // first request, so a failure here still sends the second one.
            ApiRequests.dislikeVideo(adapter.fragment.getContext(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new LikeCallback(this, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequests.likeVideo(adapter.fragment.getContext(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new FavoriteCallback(this, value));
    }

    @Override
    public String formatText(int i) {
        // Keeps the entity's like count in step with the shown number. The super constructor
        // shows the entity's own count before entity is set.
        if (entity != null) entity.setLike_num(i);
        return "" + i;
    }
}
