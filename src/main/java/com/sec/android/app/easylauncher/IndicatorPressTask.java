/*
 * Delayed task that, after the base task's run, marks the alphabetical indicator as pressed and
 * redraws it.
 */
package com.sec.android.app.easylauncher;

class IndicatorPressTask extends IndicatorDelayTask {

    IndicatorPressTask(AlphabeticalListIndicator indicator) {
        super(indicator);
    }

    @Override
    public void run() {
        super.run();
        this.indicator.setPressed(true);
        // Forces a redraw so the pressed state shows.
        this.indicator.invalidate();
    }
}
