package com.sec.android.app.easylauncher;

/**
 * Keeps the running Launcher for the one LauncherHelper of the process; release drops it when
 * the launcher is destroyed.
 */
class LauncherHelper {
    private static LauncherHelper instance;
    private Launcher launcher;

    static LauncherHelper getInstance(Launcher launcher) {
        if (instance == null)
            instance = new LauncherHelper();
        instance.launcher = launcher;
        return instance;
    }

    void release() {
        launcher = null;
        instance = null;
    }
}
