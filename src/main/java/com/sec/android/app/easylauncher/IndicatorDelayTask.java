/*
 * A delayed callback posted on the alphabetical list indicator view that only records whether it
 * is still queued. schedule sets the flag when posting succeeds, run clears it when it fires, and
 * cancel removes the callback only while the flag is set.
 */
package com.sec.android.app.easylauncher;

class IndicatorDelayTask implements Runnable {
    final AlphabeticalListIndicator indicator;
    private boolean pending;

    IndicatorDelayTask(AlphabeticalListIndicator indicator) {
        this.indicator = indicator;
        this.pending = false;
    }

    public void schedule(int delayMs) {
        // postDelayed returns false when the message could not be queued, and the flag then stays
        // false.
        if (this.indicator.postDelayed(this, delayMs)) {
            this.pending = true;
        }
    }

    public boolean isPending() {
        return this.pending;
    }

    public boolean cancel() {
        if (!this.pending) {
            return false;
        }
        this.indicator.removeCallbacks(this);
        this.pending = false;
        return true;
    }

    @Override
    public void run() {
        this.pending = false;
    }
}
