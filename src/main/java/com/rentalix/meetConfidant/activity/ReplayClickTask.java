/*
 * After a double tap, clicks the CounterToggle kept in the heart view's tag, but only while it is
 * not selected, so double taps can like and never unlike.
 */
package com.rentalix.meetConfidant.activity;

import com.rentalix.meetConfidant.tool.CounterToggle;

class ReplayClickTask implements Runnable {


    final DebounceWorker worker;

    ReplayClickTask(DebounceWorker worker) {

        this.worker = worker;
    }

    @Override
    public void run() {

        CounterToggle toggle = (CounterToggle) worker.listener.holder.heartView.getTag();
        if (!toggle.selected) {
            toggle.onClick(worker.listener.holder.heartView);
        }
    }
}
