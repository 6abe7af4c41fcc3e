/*
 * Handles the server reply to a collection toggle on an entry with music. Unless handleRelogin
 * takes the response, it sets the activity's dataChanged, makes the toggle clickable again, passes
 * the pending count to updateState and inverts the entity's collection flag.
 */
package com.rentalix.meetConfidant.activity;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;

class CollectMusicCallback extends ResponseCallback<FjHttpEntity<Object>> {
    final  int val;
    final  CollectToggle toggle;
    CollectMusicCallback(CollectToggle toggle, int val) {
        this.toggle = toggle;
        this.val = val;
    }

    @Override
    public void onSuccess(Response<FjHttpEntity<Object>> response) {
        if (handleRelogin(response.body(), toggle.activity.getSelf())) return;
        toggle.activity.dataChanged = true;
        toggle.clickable = true;
        toggle.updateState(val);
        if (toggle.activity.entity.isCollection()) {
            toggle.activity.entity.setCollection(false);
        } else {
            toggle.activity.entity.setCollection(true);
        }
    }
}
