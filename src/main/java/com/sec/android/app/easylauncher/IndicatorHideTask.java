package com.sec.android.app.easylauncher;

class IndicatorHideTask extends IndicatorDelayTask {

    final AlphabeticalListIndicator indicator3;

    IndicatorHideTask(AlphabeticalListIndicator alphabeticalListIndicator) {
        super(alphabeticalListIndicator);
        indicator3 = alphabeticalListIndicator;
    }

    @Override   
    public void run() {
        // Runs the base task first, then clears the pressed state and redraws.
        super.run();
        indicator3.setPressed(false);
        indicator3.invalidate();
    }
}
