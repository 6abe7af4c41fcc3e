/*
 * Full-screen guide step started for request code 110. Tapping the guide view returns result 1,
 * posts an FjMessageEvent with message "push" on the default EventBus, and closes the screen.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.yueguan.lahsbd.R;

import org.greenrobot.eventbus.EventBus;

public class FjLayerHomeGuide1Activity extends BaseBackActivity {

    View guideView;

    public static void start(Context ctx) {
        // When launched from FjMainActivity, its popupSuppressed flag is set before the guide
        // opens. ctx must be an Activity, because it is cast to call startActivityForResult.
        if (ctx instanceof FjMainActivity) {
            ((FjMainActivity) ctx).popupSuppressed = true;
        }
        ((Activity) ctx).
                startActivityForResult(new Intent(ctx, FjLayerHomeGuide1Activity.class), 110);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layer__home__guide1_fj;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        guideView = findViewById(R.id.guide);
        guideView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (guideView == v) {
            setResult(1);
            FjMessageEvent messageEvent = new FjMessageEvent();
            messageEvent.setMessage("push");
            EventBus.getDefault().post(messageEvent);
            finish();
        }
    }

}
