package com.rentalix.meetConfidant.activity;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjFindBaseEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.yueguan.lahsbd.R;

/**
 * Callback of the dislikeVideo request. It updates the like flag and records the entity in
 * changedList.
 */
class LikeCallback extends ResponseCallback<FjHttpEntity<Object>> {
    final LikeToggleListener toggle;
    final int iconRes;

    LikeCallback(LikeToggleListener toggle, int imageRes) {

        this.toggle = toggle;
        iconRes = imageRes;
    }

    @Override
    public void onStart(Response<FjHttpEntity<Object>> response) {

        super.onStart(response);
        // 可点击
        if (++toggle.clickCount == 2) {
            toggle.clickable = true;
        }
    }

    @Override
    public void onSuccess(Response<FjHttpEntity<Object>> response) {


        // Applies the change only while the button is still disabled and no relogin was needed.
        // Otherwise it just re-enables the button.
        if (!toggle.clickable && !handleRelogin(response.body(), toggle.adapter.activity.getSelf())) {
            if (++toggle.clickCount == 2) {
                // The fj_heart icon means not liked (0). Any other icon means liked (1).
                toggle.entity.setIs_Like(iconRes == R.mipmap.fj_heart ? 0 : 1);
                toggle.clickable = true;

                toggle.updateState(iconRes);

                FjFindBaseEntity target = toggle.entity;
                if (target instanceof FjVideoEntity) {
                    // Updates an entry with the same id, or appends the entity when none matches.
                    if (toggle.adapter.activity.changedList.size() > 0) {
                        int i = 0;
                        for (i = 0; i < toggle.adapter.activity.changedList.size(); i++) {

                            if (target.getId().equals(((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).getId())) {
                                ((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).setIs_Like(iconRes == R.mipmap.fj_heart ? 0 : 1);
                                ((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).setLike_num(target.getLike_num());
                                break;
                            }
                        }
                        // i reaches the list size only when no id matched. For example, 3 entries
                        // with no match give i == 3, so the entity is added.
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
