/*
 * Second guide step, started for request code 110, with its layout supplied at run time by
 * BaseApplication.sPublicHandler. A tap on either the guide or the search view returns result 2 to
 * the caller and closes the screen, and no event is posted.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.yueguan.lahsbd.R;

/**
 * The layout comes from sPublicHandler.getLayoutId(). That layout must contain both guide and
 * search, because both get listeners without a null check.
 */
public class FjLayerHomeGuide2Activity extends BaseBackActivity {
    View guideView, searchView;

    /**
     * ctx must be an Activity, because it is cast to call startActivityForResult.
     */
    public static void start(Context ctx) {
        ((Activity) ctx).
                startActivityForResult(new Intent(ctx, FjLayerHomeGuide2Activity.class), 110);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return BaseApplication.sPublicHandler.getLayoutId();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        guideView = findViewById(R.id.guide);
        searchView = findViewById(R.id.search);

        guideView.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views give the same result, so the caller cannot tell which one was tapped.
        if (guideView == v || searchView == v) {
            setResult(2);
            finish();
        }
    }
}
