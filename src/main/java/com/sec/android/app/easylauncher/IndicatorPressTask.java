package com.sec.android.app.easylauncher;

class IndicatorPressTask extends IndicatorDelayTask {
    final AlphabeticalListIndicator indicator2;

    IndicatorPressTask(AlphabeticalListIndicator indicator) {
        super(indicator);
        this.indicator2 = indicator;
    }

    /**
     * Runs the base task first, then marks the indicator pressed and redraws it.
     */
    @Override
    public void run() {
        super.run();
        this.indicator2.setPressed(true);
        this.indicator2.invalidate();
    }
}
