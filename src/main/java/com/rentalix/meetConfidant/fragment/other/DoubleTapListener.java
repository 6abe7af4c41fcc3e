/*
 * Click listener for a video item's root view that starts a new DoubleTapRunnable thread on every
 * click; those threads tell a single tap from a double tap through the two volatile flags shared
 * here.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.view.View;

class DoubleTapListener implements View.OnClickListener {
    final VideoSlideFragment.VideoAdapter adapter;
    final VideoSlideFragment.VideoAdapter.VideoViewHolder holder;
    volatile boolean clickPending;
    volatile boolean doubleTapped;
    /**
     * Holds the thread of the most recent click; each click overwrites it.
     */
    Thread worker;

    DoubleTapListener(VideoSlideFragment.VideoAdapter videoAdapter, VideoSlideFragment.VideoAdapter.VideoViewHolder viewHolder) {
        this.adapter = videoAdapter;
        this.holder = viewHolder;
        this.clickPending = false;
        this.doubleTapped = false;
    }

    @Override
    public void onClick(View view) {
        worker = new Thread(new DoubleTapRunnable(this));
        worker.start();
    }
}
