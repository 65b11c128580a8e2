/*
 * Runs the parent task's step, then clears the alphabetical list indicator's pressed state and
 * invalidates it so it is redrawn unpressed.
 */
package com.sec.android.app.easylauncher;

class IndicatorUnpressTask extends IndicatorDelayTask {

    IndicatorUnpressTask(AlphabeticalListIndicator alphabeticalListIndicator) {
        super(alphabeticalListIndicator);
    }

    @Override   
    public void run() {
        super.run();
        indicator.setPressed(false);
        indicator.invalidate();
    }
}
