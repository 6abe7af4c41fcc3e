/*
 * Connects the collection button to the server. CounterToggle reports a click through onChanged
 * with the new count, which sends a request for the entity's id. Once the server answers, the
 * callback applies the change to the activity's entity and to the toggle. formatText keeps the
 * entity's collection count in step with the label text.
 */
package com.rentalix.meetConfidant.activity;

import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.tool.CounterToggle;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;

class CollectToggle extends CounterToggle {

    final FjJokeBrowseActivity activity;

    CollectToggle(FjJokeBrowseActivity activity, View toggle, TextView textView, int num, boolean toggled, int onDrawable, int offDrawable) {
        super(toggle, textView, num, toggled, onDrawable, offDrawable);
        this.activity = activity;
    }

    @Override
    public void onChanged(int val) {
        try {
            // Entries with a music URL go through getArticleInfo with CollectMusicCallback, and
            // others through collectSchoolArticle with CollectCallback. An exception while sending
            // is printed, and then no callback runs.
            if (activity.entity.getMusic_url() != null) {
                ApiRequests.getArticleInfo(activity.getSelf(), activity.entity.getId(), new CollectMusicCallback(this, val));
            } else {
                ApiRequests.collectSchoolArticle(activity.getSelf(), activity.entity.getId(), new CollectCallback(this, val));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String formatText(int val) {
        // activity is still null while the CounterToggle constructor runs, so the guard skips the
        // entity update if formatText is called from there. For example, val 7 gives "收藏(7)".
        if (activity != null) activity.entity.setCollectionNum(val);
        return "收藏(" + val + ")";
    }

    /**
     * Same steps as CollectMusicCallback, used for entries without a music URL.
     */
    static class CollectCallback extends ResponseCallback<FjHttpEntity<Object>> {
        final  int val;
        final  CollectToggle toggle;
        CollectCallback(CollectToggle toggle, int val) {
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
}
