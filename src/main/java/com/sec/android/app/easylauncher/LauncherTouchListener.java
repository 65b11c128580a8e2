package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.View;

class LauncherTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    LauncherTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Dismisses the pages' dialogs on every touch. Returning false leaves the event to the view's own handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.launcher.dismissPageDialogs();
        return false;
    }
}
