/*
 * Handler for which any message, whatever its content, makes the launcher refresh its widgets on
 * the handler's thread.
 */
package com.sec.android.app.easylauncher;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class WidgetHandler extends Handler {
    final Launcher launcher;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so this has to be
     * made on a thread that has one.
     */
    WidgetHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Launcher.DEBUG) {
            Log.d("EasyLauncher.Launcher", "widgetHandler message recieved now calling addwidgets");
        }
        this.launcher.refreshWidgets();
    }
}
