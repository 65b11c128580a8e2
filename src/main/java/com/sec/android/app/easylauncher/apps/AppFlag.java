package com.sec.android.app.easylauncher.apps;

/**
 * One stored row read by loadEasyApps. An invisible value of 1 lists the app; any other value
 * hides it.
 */
public final class AppFlag {
    public String className;
    public int invisible;
    public String packageName;
}
