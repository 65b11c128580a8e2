/*
 * Runnable that calls the launcher's onBackPressed, so a back action can be posted and run later.
 */
package com.sec.android.app.easylauncher;

class BackPressRunnable implements Runnable {
    final Launcher launcher;

    BackPressRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        this.launcher.onBackPressed();
    }
}
