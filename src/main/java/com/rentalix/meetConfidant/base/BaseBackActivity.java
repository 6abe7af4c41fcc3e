/*
 * Template for popup screens: subclasses supply a layout ID and two init hooks, and onCreate calls
 * them in a fixed order after the layout exists, so initView can already find its views. The
 * helpers route clicks to this activity's onClick and load images with Glide.
 */
package com.rentalix.meetConfidant.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.rentalix.meetConfidant.view.ActivityPublicView;

/**
 * Base of the popup (layer) screens. onCreate sets the layout, sizes the status bar spacer, then
 * runs initView before initData.
 */
public abstract class BaseBackActivity extends AppCompatActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView because it works on the layout just set.
        ActivityPublicView.publicView(this);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    public Context getActivityContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: the type is taken from the assignment, so a wrong type fails with
        // ClassCastException at the caller, and a missing ID gives null.
        return (T) findViewById(id);
    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            // Null entries are skipped, so views absent from a layout can be passed without
            // checks.
            if (view != null) view.setOnClickListener(this);
        }
    }

    protected void loadImage(ImageView imageView, String url) {
        Glide.with(this).load(url).into(imageView);
    }

    protected void loadImage(ImageView imageView, int resId) {
        Glide.with(this).load(resId).into(imageView);
    }
}
