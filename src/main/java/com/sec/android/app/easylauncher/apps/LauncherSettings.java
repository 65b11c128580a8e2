package com.sec.android.app.easylauncher.apps;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

/**
 * Badge counts per app, as the device's badge provider (another app's content provider)
 * publishes them at CONTENT_URI: a row per activity with its package, class and badgecount.
 */
public class LauncherSettings {
    public static final Uri CONTENT_URI = Uri.parse("content://badge/apps");

    private static LauncherSettings instance;
    private final Context context;
    private final HashMap<ComponentName, Integer> badgeCounts = new HashMap<ComponentName, Integer>();

    private LauncherSettings(Context context) {
        this.context = context;
    }

    public static synchronized LauncherSettings getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new LauncherSettings(appContext);
            instance.reload();
        }
        return instance;
    }

    /**
     * Reads every count again. Without a badge provider there are no badges.
     */
    public synchronized void reload() {
        badgeCounts.clear();
        Cursor c = context.getContentResolver().query(CONTENT_URI,
                new String[] {"package", "class", "badgecount"}, null, null, null);
        if (c == null)
            return;
        try {
            while (c.moveToNext())
                badgeCounts.put(new ComponentName(c.getString(0), c.getString(1)), c.getInt(2));
        } finally {
            c.close();
        }
    }

    public synchronized int getBadgeCount(ComponentName component) {
        Integer count = badgeCounts.get(component);
        return count == null ? 0 : count;
    }
}
