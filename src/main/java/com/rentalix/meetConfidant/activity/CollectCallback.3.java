package com.rentalix.meetConfidant.activity;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjFindBaseEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.yueguan.lahsbd.R;

/**
 * Callback of the likeVideo request. It also adjusts the collect count and records the entity in
 * changedList.
 */
class CollectCallback extends ResponseCallback<FjHttpEntity<Object>> {
    final LikeToggleListener toggle;
    final int iconRes;

    CollectCallback(LikeToggleListener toggle, int imageRes) {
        this.toggle = toggle;
        iconRes = imageRes;
    }

    @Override
    public void onStart(Response<FjHttpEntity<Object>> response) {

        super.onStart(response);
        // The second request to start re-enables clicking.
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
                toggle.entity.setIs_Like(iconRes == R.mipmap.fj_heart ? 0 : 1);

                // The fj_heart icon subtracts one from the collect count, any other icon adds one.
                if (iconRes == R.mipmap.fj_heart) {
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
                        for (i = 0; i < toggle.adapter.activity.changedList.size(); i++) {
                            // The entity itself gets setIs_Like. A matching changedList entry gets
                            // setIs_collect and the collect count.
                            if (target.getId().equals(((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).getId())) {
                                ((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).setIs_collect(iconRes == R.mipmap.fj_heart ? 0 : 1);
                                ((FjVideoEntity) toggle.adapter.activity.changedList.get(i)).setCollect_num(target.getCollect_num());
                                break;
                            }
                        }
                        // i equals the size only when no id matched, so the entity is appended
                        // once.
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
