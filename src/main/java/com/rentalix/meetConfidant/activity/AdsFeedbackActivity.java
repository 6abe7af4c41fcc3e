/*
 * Keeps two switches in step with two stored ad-feedback flags in AppPrefs: initData loads each
 * flag into its switch, then attaches listeners so every later toggle writes the new value
 * straight back.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.prefs.AppPrefs;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.yueguan.lahsbd.R;

/**
 * Ad feedback screen with one switch for personalized ads and one for procedural ads.
 */
public class AdsFeedbackActivity extends BaseSwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AdsFeedbackActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ads_feedback;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // A layout without these IDs leaves null here, and the setChecked calls below would then
        // throw.
        Switch personalizedSwitch = (Switch) findView(R.id.switch_personalized);
        Switch proceduralSwitch = (Switch) findView(R.id.switch_procedural);
        // The stored values are set before the listeners are attached, so these initial
        // setChecked calls do not write the preferences back.
        personalizedSwitch.setChecked(AppPrefs.getAdFeedbackCheckPersonalized(this));
        proceduralSwitch.setChecked(AppPrefs.getAdFeedbackCheckProcedural(this));
        personalizedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // getSelf() returns the activity; inside the anonymous listener a plain this would
                // be the listener, not a Context.
                AppPrefs.setAdFeedbackCheckPersonalized(getSelf(), b);
            }
        });
        proceduralSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each switch writes only its own preference, so the two settings stay independent
                // of each other.
                AppPrefs.setAdFeedbackCheckProcedural(getSelf(), b);
            }
        });
    }

    @Override
    public String getSubtitle() {
        return "广告反馈";
    }
}
