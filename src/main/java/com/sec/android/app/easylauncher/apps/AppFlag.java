package com.sec.android.app.easylauncher.apps;

/**
 * One stored row read by loadEasyApps. A visibility of 1 lists the app; any other value hides it.
 */
public final class AppFlag {
    public String className;
    public int visibility;
    public String packageName;
}
