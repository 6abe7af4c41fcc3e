/*
 * Third guide step, started for request code 110. A tap on the guide view, or on the search view
 * when the layout has one, returns result 3, posts an FjMessageEvent with message "survey1" on the
 * default EventBus, and closes the screen.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.yueguan.lahsbd.R;

import org.greenrobot.eventbus.EventBus;

public class FjLayerHomeGuide3Activity extends BaseBackActivity {
    View guideView;
    private View searchView;

    public static void start(Context ctx) {
        ((Activity) ctx).
                startActivityForResult(new Intent(ctx, FjLayerHomeGuide3Activity.class), 110);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layer__home__guide3_fj;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        guideView = findViewById(R.id.guide);
        searchView = findViewById(R.id.search);
        // The search view is optional here. When it is absent, searchView stays null, which no
        // clicked view can equal, so only the guide view triggers the result.
        if (searchView != null) {
            searchView.setOnClickListener(this);
        }
        guideView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (guideView == v || searchView == v) {
            setResult(3);
            FjMessageEvent messageEvent = new FjMessageEvent();
            messageEvent.setMessage("survey1");
            EventBus.getDefault().post(messageEvent);
            finish();
        }
    }

}
