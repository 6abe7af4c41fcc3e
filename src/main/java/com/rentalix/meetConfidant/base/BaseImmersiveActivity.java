/*
 * Template for full-screen screens: onCreate makes the status bar transparent before the layout is
 * set, then calls the subclass hooks. Unlike BaseSwipeBackActivity it wires no shared title bar
 * and has no swipe back, and initView runs before initData rather than after.
 */
package com.rentalix.meetConfidant.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.rentalix.meetConfidant.tool.ImmersiveUtil;

/**
 * Base of the full-screen screens (splash, image viewer): the layout draws under a transparent
 * status bar. onCreate sets the layout, then runs initView before initData.
 */
public abstract class BaseImmersiveActivity extends AppCompatActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtil.applyTransparentStatusBar(this);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns the activity so anonymous callbacks inside subclasses can reach it without an outer
     * this.
     */
    public Activity getActivity() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked; a wrong target type fails at the caller and a missing ID returns
        // null.
        return (T) findViewById(id);
    }

    protected void loadImage(ImageView imageView, String url) {
        Glide.with(this).load(url).into(imageView);
    }

    protected void loadImage(ImageView imageView, int resId) {
        Glide.with(this).load(resId).into(imageView);
    }
}
