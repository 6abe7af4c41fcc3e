/*
 * Hosts one ExpressionListFragment, built with 0 and 1, in the frame container under the title
 * "热门表情". It reuses the fragment already in the frame, so the list is not added twice after the
 * activity is recreated. Activity results are passed to that fragment.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.fragment.other.ExpressionListFragment;
import com.yueguan.lahsbd.R;

public class ExpressionSingleActivity extends BaseSwipeBackActivity {
    private FrameLayout frameLayout;
    private ExpressionListFragment fragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExpressionSingleActivity.class));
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
        frameLayout = findView(R.id.frame);
        // After a recreation, the fragment manager may already hold the fragment; reusing it
        // avoids stacking a second list in the frame.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (existing instanceof ExpressionListFragment) {
            fragment = (ExpressionListFragment) existing;
        } else {
            fragment = ExpressionListFragment.newInstance(0, 1);
            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
        }
    }

    @Override
    public String getSubtitle() {
        return "热门表情";
    }

    /**
     * Results are forwarded to the hosted fragment, which checks the codes itself; nothing is
     * forwarded before initData has set the fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment current = fragment;
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
