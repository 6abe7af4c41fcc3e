/*
 * Hosts a PracticalArticleFragment in the R.id.frame container of a title-less layout and acts as
 * a thin shell around it. initData reuses a fragment already in the container or adds a new one.
 * finish always reports result code 40 to the caller, and onActivityResult hands every result on
 * to the fragment.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.fragment.maintab.PracticalArticleFragment;
import com.yueguan.lahsbd.R;

public class PracticalArticleActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Request code 40 matches the result code set in finish; the context must be an Activity or
     * the cast throws.
     */
    public static void start(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, PracticalArticleActivity.class), 40);
    }
    public static void startWithRequestCode(Context context, int request_code) {
        ((Activity) context).startActivityForResult(new Intent(context, PracticalArticleActivity.class), request_code);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_no_title;
    }

    private PracticalArticleFragment articleFragment;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // After recreation the fragment manager has already restored the fragment into the frame,
        // so looking it up first keeps a second copy from being stacked on it.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (existing instanceof PracticalArticleFragment) {
            articleFragment = (PracticalArticleFragment) existing;
        } else {
            articleFragment = PracticalArticleFragment.newInstance(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame, articleFragment);

            transaction.show(articleFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        // Set on every way out of the screen, replacing any result set earlier.
        setResult(40);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (articleFragment != null) {
            articleFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
