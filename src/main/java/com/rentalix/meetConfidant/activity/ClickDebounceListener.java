/*
 * Tells a single tap on a video page's root view from a quick double tap: each click starts a new
 * DebounceWorker thread, which reads and writes the clicked and replayRequested flags held here.
 */
package com.rentalix.meetConfidant.activity;

import android.view.View;

class ClickDebounceListener implements View.OnClickListener {
    boolean clicked;

    Thread thread;
    boolean replayRequested;
    final FjVideoSlide2Activity.VideoSlideAdapter adapter;
    final FjVideoSlide2Activity.VideoSlideAdapter.VideoViewHolder holder;

    ClickDebounceListener(FjVideoSlide2Activity.VideoSlideAdapter adapter, FjVideoSlide2Activity.VideoSlideAdapter.VideoViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
        clicked = false;
        replayRequested = false;
    }

    @Override
    public void onClick(View v) {

        thread = new Thread(new DebounceWorker(this));
        thread.start();
    }
}
