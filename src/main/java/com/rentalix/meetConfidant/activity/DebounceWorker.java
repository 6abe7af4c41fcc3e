/*
 * Runs off the UI thread for each tap and tells single taps from double taps through the
 * listener's shared flags. The first tap sets clicked and waits 700 ms. A tap inside that window
 * sets replayRequested and posts ReplayClickTask. Otherwise the first worker posts
 * ContinueVideoTask once the wait ends.
 */
package com.rentalix.meetConfidant.activity;

class DebounceWorker implements Runnable {

    final ClickDebounceListener listener;

    DebounceWorker(ClickDebounceListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {


        if (listener.clicked) {
            // 快速二次点击操作
            listener.replayRequested = true;

            listener.holder.rootView.post(new ReplayClickTask(this));
        } else {
            listener.replayRequested = false;
            listener.clicked = true;


            // 等待是否有第二次点击
            try {
                Thread.sleep(700);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                listener.clicked = false;
            }
        }


        if (!listener.replayRequested) {

            listener.holder.rootView.post(new ContinueVideoTask(this));
            Thread current = listener.thread;
        }
    }


}
