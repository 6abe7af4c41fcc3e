/*
 * Runs on its own thread for each click on an item. A click that arrives while an earlier one is
 * still waiting marks a double tap and posts the like click to the UI thread. Otherwise it waits
 * 700 ms, and if no second click came in that time, posts a StopToContinueRunnable to the video.
 */
package com.rentalix.meetConfidant.fragment.other;

class DoubleTapRunnable implements Runnable {
    final com.rentalix.meetConfidant.fragment.other.DoubleTapListener listener;

    DoubleTapRunnable(DoubleTapListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A second click within the window. For example, taps at 0 and 300 ms: the second thread
        // sets doubleTapped and posts the like, and the first wakes at 700 ms, sees doubleTapped
        // and posts nothing.
        if (listener.clickPending) {
            listener.doubleTapped = true;
            listener.holder.rootView.post(new DoubleTapClickRunnable(this));
        } else {
            // Cleared before waiting so a double tap from an earlier pair does not suppress this
            // single tap.
            listener.doubleTapped = false;
            listener.clickPending = true;
            try {
                Thread.sleep(700);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                listener.clickPending = false;
            }
        }
        // The second click of a pair also reaches here with doubleTapped true, so it posts nothing
        // either.
        if (!listener.doubleTapped) {
            listener.holder.rootView.post(new StopToContinueRunnable(this));
            Thread worker = listener.worker;
        }
    }
}
