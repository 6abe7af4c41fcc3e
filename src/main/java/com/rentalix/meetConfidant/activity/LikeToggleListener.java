/*
 * Handles the heart button for one video page on top of CounterToggle, which calls onChanged with
 * the icon to show after a tap. Each change sends two requests, dislikeVideo with LikeCallback and
 * likeVideo with CollectCallback, and clickCount counts their answers. The second answer
 * re-enables clicking. If that answer is a success, it writes the like state into the entity,
 * updates the icon and records the entity in the activity's changedList, which finish returns to
 * the caller. That list holds each video id at most once.
 */
package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.tool.CounterToggle;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjFindBaseEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.yueguan.lahsbd.R;

class LikeToggleListener extends CounterToggle {

    final FjVideoEntity entity;
    final FjVideoSlide2Activity.VideoSlideAdapter adapter;

    /**
     * Answers received for the current change; reset in onChanged, so a value of 2 means both
     * requests have answered.
     */
    int clickCount = 0;

    LikeToggleListener(FjVideoSlide2Activity.VideoSlideAdapter adapter, View itemView, TextView countView, int initialCount, boolean initialSelected, int selectedRes, int normalRes, FjVideoEntity entity) {
        super(itemView, countView, initialCount, initialSelected, selectedRes, normalRes);

        this.adapter = adapter;
        this.entity = entity;
    }

    /**
     * imageRes is the icon the toggle moves to: fj_heart means unliked, and anything else means
     * liked. The two requests run independently, and only the one that answers second applies its
     * update.
     */
    @Override
    public void onChanged(int imageRes) {

        clickCount = 0;
        try {
            ApiRequests.dislikeVideo(adapter.activity.getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new LikeCallback(this, imageRes));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequests.likeVideo(adapter.activity.getSelf(), entity.getVideo_id() == null ? entity.getId() : entity.getVideo_id(), new CollectCallback(this, imageRes));
    }

    @Override
    public String formatText(int count) {
        // Keeps the entity's like count in step with the shown number for changedList. The super
        // constructor shows the entity's own count before entity is set.
        if (entity != null) entity.setLike_num(count);
        return "" + count;
    }

    /**
     * Answer handler for likeVideo. When it answers second, it sets is_like, moves collect_num by
     * one and updates is_collect and collect_num on the matching changedList entry.
     */
    static class CollectCallback extends ResponseCallback<FjHttpEntity<Object>> {
        final LikeToggleListener toggle;
        final int iconRes;

        CollectCallback(LikeToggleListener toggle, int imageRes) {
            this.toggle = toggle;
            iconRes = imageRes;
        }

        @Override
        public void onError(Response<FjHttpEntity<Object>> response) {

            super.onError(response);
            // The second answer, failed or not, re-enables clicking.
            if (++toggle.clickCount == 2) {
                toggle.clickable = true;
            }
        }

        @Override
        public void onSuccess(Response<FjHttpEntity<Object>> response) {


            // An answer that arrives while the toggle is clickable, or one that handleRelogin
            // takes over, only re-enables clicking and is not counted.
            if (!toggle.clickable && !handleRelogin(response.body(), toggle.adapter.activity.getSelf())) {
                if (++toggle.clickCount == 2) {
                    toggle.entity.setIs_Like(iconRes == R.mipmap.fj_heart ? 0 : 1);

                    if (iconRes == R.mipmap.fj_heart) {
                        // Example: collect_num 5 becomes 4 on unlike, or 6 on like.
                        toggle.entity.setCollect_num(toggle.entity.getCollect_num() - 1);
                    } else {
                        toggle.entity.setCollect_num(toggle.entity.getCollect_num() + 1);
                    }

                    toggle.clickable = true;

                    toggle.updateState(iconRes);

                    FjFindBaseEntity target = toggle.entity;
                    if (target instanceof FjVideoEntity) {
                        if (toggle.adapter.activity.changedList.size() > 0) {
                            int i = 0;
                            // Updates the entry with the same id. If the loop runs to the end (i
                            // equals size), the entity is added, so each id appears only once.
                            for (i = 0; i < toggle.adapter.activity.changedList.size(); i++) {
                                if (target.getId().equals(((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).getId())) {
                                    ((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).setIs_collect(iconRes == R.mipmap.fj_heart ? 0 : 1);
                                    ((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).setCollect_num(target.getCollect_num());
                                    break;
                                }
                            }
                            if (i == toggle.adapter.activity.changedList.size()) {
                                toggle.adapter.activity.changedList.add((FjVideoEntity) target);

                            }
                        } else {
                            toggle.adapter.activity.changedList.add((FjVideoEntity) target);
                        }
                    }
                }
                return;
            }
            toggle.clickable = true;
        }
    }

    /**
     * Answer handler for dislikeVideo. When it answers second, it sets is_like and copies the
     * entity's like_num onto the matching changedList entry.
     */
    static class LikeCallback extends ResponseCallback<FjHttpEntity<Object>> {
        final LikeToggleListener toggle;
        final int iconRes;

        LikeCallback(LikeToggleListener toggle, int imageRes) {

            this.toggle = toggle;
            iconRes = imageRes;
        }

        @Override
        public void onError(Response<FjHttpEntity<Object>> response) {

            super.onError(response);
            // 可点击
            if (++toggle.clickCount == 2) {
                toggle.clickable = true;
            }
        }

        @Override
        public void onSuccess(Response<FjHttpEntity<Object>> response) {


            // Uses the same gate as CollectCallback: clickable answers and relogin answers only
            // re-enable clicking.
            if (!toggle.clickable && !handleRelogin(response.body(), toggle.adapter.activity.getSelf())) {
                if (++toggle.clickCount == 2) {
                    toggle.entity.setIs_Like(iconRes == R.mipmap.fj_heart ? 0 : 1);
                    toggle.clickable = true;

                    toggle.updateState(iconRes);

                    FjFindBaseEntity target = toggle.entity;
                    if (target instanceof FjVideoEntity) {
                        if (toggle.adapter.activity.changedList.size() > 0) {
                            int i = 0;
                            for (i = 0; i < toggle.adapter.activity.changedList.size(); i++) {

                                if (target.getId().equals(((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).getId())) {
                                    ((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).setIs_Like(iconRes == R.mipmap.fj_heart ? 0 : 1);
                                    ((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).setLike_num(target.getLike_num());
                                    break;
                                }
                            }
                            // An id that is not found is appended, so the next change updates that
                            // entry in place.
                            if (i == toggle.adapter.activity.changedList.size()) {
                                toggle.adapter.activity.changedList.add((FjVideoEntity) target);
                            }
                        } else {
                            toggle.adapter.activity.changedList.add((FjVideoEntity) target);

                        }
                    }
                }
                return;
            }
            toggle.clickable = true;
        }
    }
}
