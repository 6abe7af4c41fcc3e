/*
 * Hosts a CirclePagerFragment in the R.id.frame container, reusing one the fragment manager
 * already holds there or adding a new one. finish always reports ErrorCodes.CODE_QINGHUA, the same
 * code start uses as request code, and onActivityResult passes every result on to the fragment
 * once it exists.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.fragment.maintab.CirclePagerFragment;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

public class QinghuaActivity extends BaseSwipeBackActivity {

    public static void start(Context context) {
        // In the MXZ tab style this screen opens, with its result coming back under
        // CODE_QINGHUA. Otherwise the main screen opens at navigation_tab1. The context must be an
        // Activity for the cast to succeed.
        if (BaseApplication.sPublicHandler.isMxzStyle())
            ((Activity) context).startActivityForResult(new Intent(context, QinghuaActivity.class), ErrorCodes.CODE_QINGHUA);
        else
            FjMainActivity.startAtTab(context, R.id.navigation_tab1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_no_title;
    }

    private CirclePagerFragment qinghuaFragment;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Looking up the container first stops a restored fragment from being joined by a second
        // copy after recreation.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (existing instanceof CirclePagerFragment) {
            qinghuaFragment = (CirclePagerFragment) existing;
        } else {
            qinghuaFragment = CirclePagerFragment.newInstance(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame, qinghuaFragment);

            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the add not being kept in that saved state.
            transaction.show(qinghuaFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        // Set on every way out, overriding any earlier result.
        setResult(ErrorCodes.CODE_QINGHUA);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null only before initData has run.
        if (qinghuaFragment != null) {
            qinghuaFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
