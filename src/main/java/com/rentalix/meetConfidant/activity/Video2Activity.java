/*
 * Hosts one VideoTabFragment in R.id.frame, started for a result so the caller hears back when it
 * closes, and relays every activity result to that fragment. As in the other single-fragment
 * screens, initData reuses a fragment the manager has already restored and adds one only when none
 * is found. setTextById lets other code set the text of any TextView in this activity's layout by
 * its id.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.fragment.maintab.VideoTabFragment;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

public class Video2Activity extends BaseSwipeBackActivity implements View.OnClickListener {
    private VideoTabFragment fragment;

    /**
     * Uses ErrorCodes.REQUEST_CODE_VIDEO as the request code, which comes back to the caller's
     * onActivityResult.
     */
    public static void start(Context context) {
        startForResult(context, ErrorCodes.REQUEST_CODE_VIDEO);
    }

    /**
     * The context must be an Activity, since it is cast for startActivityForResult; any other
     * context throws ClassCastException.
     */
    public static void startForResult(Context context, int i) {
        Intent intent = new Intent();
        intent.setClass(context, Video2Activity.class);
        ((Activity) context).startActivityForResult(intent, i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (existing instanceof VideoTabFragment) {
            fragment = (VideoTabFragment) existing;
        } else {
            fragment = VideoTabFragment.newInstance(true);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.frame, fragment);
            beginTransaction.show(fragment);
            // Commits even if state was already saved, so the add is not refused after
            // onSaveInstanceState, though it may then be lost if the activity is restored.
            beginTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * findViewById returns null for an id not in this layout, and setText on it then throws
     * NullPointerException, so the id must belong to a TextView in this layout.
     */
    public void setTextById(int i, String str) {
        ((TextView) findViewById(i)).setText(str);
    }

    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
