/*
 * Posted to the UI thread after a tap that turned out single; calls stopToContinue on the tapped
 * item's video view.
 */
package com.rentalix.meetConfidant.fragment.other;

class StopToContinueRunnable implements Runnable {
    final DoubleTapRunnable runnable;

    StopToContinueRunnable(DoubleTapRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.listener.holder.videoView.stopToContinue();
    }
}
