/*
 * Like toggle for a video ad. CounterToggle does the flipping and count display, and this class
 * writes each shown count back to the entity. On each change it sends two video requests whose
 * callbacks share completedCount, and once both have answered the entity, clickable and the icon
 * are updated.
 */
package com.rentalix.meetConfidant.tool;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;

class LikeHandler extends CounterToggle {
    final VideoAdController controller;
    int completedCount = 0;
    LikeHandler(VideoAdController controller, View view, TextView textView, int num, boolean isOn, int on, int off){
        super(view, textView, num, isOn, on, off);
        this.controller = controller;
    }

    @Override
    public String formatText(int value) {
        // The super constructor shows the entity's own count before controller is set.
        if (controller != null) controller.entity.setLike_num(value);
        return ""+value;
    }
    @Override
    public void onChanged(final int maxState){
        // Reset before sending, so the two replies of this toggle count from zero.
        completedCount = 0;
        try {
            // maxState is the new icon resource and is handed to both callbacks. The video id
            // falls back to getId() when getVideo_id() is null. If this call throws, the error is
            // printed and the second request is still sent.
            ApiRequests.dislikeVideo(controller.context, controller.entity.getVideo_id() == null ? controller.entity.getId() : controller.entity.getVideo_id(), new LikeApiCallback(this, maxState));
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        ApiRequests.likeVideo(controller.context, controller.entity.getVideo_id() == null ? controller.entity.getId() : controller.entity.getVideo_id(), new LikeCountCallback(this, maxState));
    }
}
