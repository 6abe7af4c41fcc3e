/*
 * Hosts a single SchoolCourseFragment in R.id.frame under the subtitle 秘籍 and passes activity
 * results on to it. initData looks for a fragment already in the frame first, so one restored by
 * the fragment manager after recreation is reused instead of a second being added.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.fragment.other.SchoolCourseFragment;
import com.yueguan.lahsbd.R;

public class SecretBookActivity extends BaseSwipeBackActivity {
    private SchoolCourseFragment fragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SecretBookActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (existing instanceof SchoolCourseFragment) {
            fragment = (SchoolCourseFragment) existing;
        } else {
            fragment = SchoolCourseFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
        }
    }

    @Override
    public String getSubtitle() {
        return "秘籍";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result arriving before initData has set the field.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
