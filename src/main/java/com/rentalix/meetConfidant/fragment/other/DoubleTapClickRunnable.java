/*
 * Runs on the UI thread after a second tap lands within the wait window. It reads the toggle
 * stored as the heart view's tag and clicks it only while it is not selected, so a double tap can
 * select but never deselect.
 */
package com.rentalix.meetConfidant.fragment.other;

import com.rentalix.meetConfidant.tool.CounterToggle;

class DoubleTapClickRunnable implements Runnable {
    final DoubleTapRunnable runnable;

    DoubleTapClickRunnable(DoubleTapRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        CounterToggle counterToggle = (CounterToggle) runnable.listener.holder.heartView.getTag();
        if (!counterToggle.selected) {
            counterToggle.onClick(runnable.listener.holder.heartView);
        }
    }
}
