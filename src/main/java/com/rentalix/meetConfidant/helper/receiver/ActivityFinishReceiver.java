/*
 * Lets other code close an activity by broadcast. The constructor registers the receiver on that
 * activity, using the activity's class string as the action. onReceive finishes the activity when
 * the action matches the receiving context's class string and the "type" extra is "finish".
 */
package com.rentalix.meetConfidant.helper.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ActivityFinishReceiver extends BroadcastReceiver {
    Activity activity;

    public ActivityFinishReceiver(Activity activity) {
        this.activity = activity;
        registerFinishReceiver();
    }

    private void registerFinishReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(activity.getClass().toString());
        activity.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(context.getClass().toString())) {
            if (intent.getStringExtra("type").equals("finish")) {
                activity.finish();
            }
        }
    }
}
