/*
 * Posted to the UI thread after a single tap; calls stopToContinue on the tapped holder's video
 * view.
 */
package com.rentalix.meetConfidant.activity;

class ContinueVideoTask implements Runnable {


    final DebounceWorker worker;

    ContinueVideoTask(DebounceWorker worker) {

        this.worker = worker;
    }

    @Override
    public void run() {
        worker.listener.holder.videoView.stopToContinue();
    }
}
