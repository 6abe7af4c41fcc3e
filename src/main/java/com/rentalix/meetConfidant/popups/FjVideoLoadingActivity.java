/*
 * Loading screen with a spinner that a first back press cannot dismiss. It is closed from
 * elsewhere with sendFinishBroadcast. onCreate builds an ActivityFinishReceiver for this activity
 * and onDestroy unregisters it. The receiver must therefore be registered by the time the activity
 * is destroyed, or unregisterReceiver throws.
 */
package com.rentalix.meetConfidant.popups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.rentalix.meetConfidant.base.BaseActivity2;
import com.rentalix.meetConfidant.helper.receiver.ActivityFinishReceiver;
import com.yueguan.lahsbd.R;

public class FjVideoLoadingActivity extends BaseActivity2 implements View.OnClickListener {

    ProgressBar loadingBar;
    ActivityFinishReceiver finishReceiver;

    // back key is ignored while loading
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void sendFinishBroadcast(Context context) {
        Intent intent = new Intent();
        // Class.toString() gives "class " followed by the full class name, not getName(), so a
        // matching filter has to use the same form. The extra "type" is set to "finish".
        intent.setAction(FjVideoLoadingActivity.class.toString());
        intent.putExtra("type", "finish");
        context.sendBroadcast(intent);
    }

    /**
     * NEW_TASK allows a non-activity context. The id is stored as a long extra.
     */
    public static void startWithId(Context context, long id) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoLoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Unlike startWithId, this sets no NEW_TASK flag and puts no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjVideoLoadingActivity.class);

        context.startActivity(intent);
    }

    public void initEvents() {
    }

    public void initViews() {

        loadingBar = findViewById(R.id.loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout is set, so it exists for the whole lifetime that onDestroy
        // later ends.
        finishReceiver = new ActivityFinishReceiver(this);
        setContentView(R.layout.layer_video_loading_fj);
        initViews();
        initEvents();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy runs.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }


}
