/*
 * Shows a settings screen whose only control is a switch bound to the personalized push preference
 * in AppPrefs, which is written back on every toggle.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.prefs.AppPrefs;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.yueguan.lahsbd.R;

public class SettingActivity extends BaseSwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Switch floatSwitch=(Switch) findView(R.id.float_switch2);
        // The stored value is applied before the listener is attached, so restoring the switch
        // does not write the preference back.
        floatSwitch.setChecked(AppPrefs.getPersonalizedPush(this));
        floatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppPrefs.setPersonalizedPush(getSelf(),b);
            }
        });
    }

    @Override
    public String getSubtitle() {
        return "设置";
    }
}
