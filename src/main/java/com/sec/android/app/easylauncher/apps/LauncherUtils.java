/*
 * Builds and refreshes the map of apps the launcher shows, keyed by "title:package", and holds
 * small launch helpers. updateAppList first calls loadEasyApps, which reads stored rows through
 * EasyProvider. That call resolves each row to an activity, puts visible ones into the shared map
 * and returns an exclusion list made of the stored favorites plus the hidden rows. updateAppList
 * then walks launcher activities and adds or removes map entries against that list.
 * removeDuplicate takes each match out of the exclusion list as it is found. The other helpers
 * start activities, expand the status bar through reflection and open search.
 */
package com.sec.android.app.easylauncher.apps;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

public class LauncherUtils {
    /**
     * True unless this is a user (shipping) build. It gates verbose logging only.
     */
    private static final boolean debug = (!"user".equals(Build.TYPE));
    static String easySettingsPackage = "com.sec.android.easysettings";
    static String easySettingsActivity = "com.sec.android.easysettings.EasySettingsHomeActivity";

    /**
     * If the settings activity is not installed, the error is only logged and an empty AppItem
     * with no title or component is returned.
     */
    public static AppItem getEasySettingsInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName settingsComponent = new ComponentName(easySettingsPackage, easySettingsActivity);
        AppItem app = new AppItem();
        try {
            ActivityInfo ai = pm.getActivityInfo(settingsComponent, PackageManager.GET_INTENT_FILTERS);
            app.setTitle(ai.loadLabel(pm).toString());
            app.setComponentName(settingsComponent);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Easylauncher.Lib", e.toString());
        }
        return app;
    }

    /**
     * Puts every stored entry whose visibility is 1 into appsList. Returns the favorites list
     * extended by every other stored entry, which updateAppList then uses to exclude apps. Entries
     * that no longer resolve to an activity are skipped.
     */
    public static ArrayList loadEasyApps(Context context, ConcurrentSkipListMap<String, AppItem> appsList, PackageManager pm) {
        EasyProvider ep = new EasyProvider(context);
        ArrayList<AppFlag> apps;
        // One Intent is reused for every row; setClassName overwrites the target each time.
        Intent intent = new Intent();
        AppItem shownApp;
        ResolveInfo resolveInfo;
        ArrayList<AppItem> hiddenApp = ep.queryFavorites("favorites");
        Log.d("Easylauncher.Lib", "getEasyAppsToShow invisiblePackages : " + hiddenApp.size());
        apps = ep.queryEasyApps(ep.database);
        for (AppFlag appFlag : apps) {
            intent.setClassName(appFlag.packageName, appFlag.className);
            // Rows whose component no longer resolves give null and are skipped without being
            // added to either list.
            resolveInfo = pm.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                ActivityInfo info = resolveInfo.activityInfo;
                if (info != null) {
                    try {
                        ComponentName cn = new ComponentName(info.packageName, info.name);
                        Resources resources = pm.getResourcesForActivity(cn);
                        shownApp = new AppItem(info.packageName, cn.getClassName(), pm.getLaunchIntentForPackage(info.packageName));
                        Drawable icon = null; // Android has no carrier (CSC) icon override
                        if (icon != null) {
                            shownApp.setIcon(icon);
                        } else {
                            shownApp.loadIconAtDefaultDensity(resources, info.getIconResource());
                        }
                        shownApp.setTitle(info.loadLabel(pm).toString());
                        shownApp.setComponentName(cn);
                        if (appFlag.visibility == 1) {
                            // For example, title "Notes" and package "a.b" give the key
                            // "Notes:a.b"; two activities with the same title and package share a
                            // key, and the first one stored wins.
                            String appKey = shownApp.getTitle() + ":" + shownApp.getPackageName();
                            // A match is put back, so updateAppList still treats this app as
                            // hidden.
                            boolean isInvisible = removeDuplicate(shownApp, hiddenApp);
                            if (isInvisible) {
                                hiddenApp.add(shownApp);
                            }
                            if (!appsList.containsKey(appKey) && !isInvisible) {
                                appsList.put(appKey, shownApp);
                            }
                        } else {
                            // Any visibility other than 1 goes into the returned list, so
                            // updateAppList will keep this app out of the map.
                            hiddenApp.add(shownApp);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (ep != null) {
            // The provider's database is closed only after both queries and the loop over rows
            // have finished.
            ep.closeDatabase();
        }
        return hiddenApp;
    }

    /**
     * Returns the MAIN/LAUNCHER activities of one package, or an empty list instead of null.
     */
    public static List queryLauncherActivities(Context context, String packageName) {
        List list = null;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(packageName);
        list = pm.queryIntentActivities(intent, 0);
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    /**
     * Does nothing when context or appsList is null. Passing null for list scans every launcher
     * activity on the device.
     */
    public static void updateAppList(Context context, ConcurrentSkipListMap<String, AppItem> appsList, List<ResolveInfo> list) {
        if (context != null) {
            if (appsList != null) {
                ArrayList<AppItem> invisiblePackages;
                AppItem newApp;
                PackageManager pm = context.getPackageManager();
                // Must run before the loop: it fills appsList with the stored visible apps and
                // returns the entries the loop must exclude.
                invisiblePackages = loadEasyApps(context, appsList, pm);
                if (debug) {
                    Log.d("Easylauncher.Lib", "Size Of Invisible list...." + invisiblePackages.size());
                }
                if (list == null) {
                    Intent myIntent = new Intent("android.intent.action.MAIN");
                    myIntent.addCategory("android.intent.category.LAUNCHER");
                    list = pm.queryIntentActivities(myIntent, 0);
                }
                for (ResolveInfo resolveInfo : list) {
                    try {
                        ActivityInfo appInfo = resolveInfo.activityInfo;
                        // Any exception for one activity is caught at the end of the loop body, so
                        // that activity is skipped and the rest are still processed.
                        Resources appResources = pm.getResourcesForApplication(appInfo.applicationInfo);
                        newApp = new AppItem();
                        newApp.setPackageName(appInfo.packageName);
                        newApp.setComponentName(new ComponentName(appInfo.packageName, appInfo.name));
                        newApp.setClassName(newApp.getComponentName().getClassName());
                        newApp.setIntent(pm.getLaunchIntentForPackage(appInfo.packageName));
                        Drawable appicon = null; // Android has no carrier (CSC) icon override
                        if (appicon != null) {
                            newApp.setIcon(appicon);
                        } else {
                            if (debug) {
                                Log.d("Easylauncher.Lib", "setListAppIcon newApp.getPackageName()" + newApp.getPackageName());
                            }
                            newApp.loadIconAtDensity(appResources, resolveInfo.getIconResource());
                        }
                        newApp.setTitle(appInfo.loadLabel(pm).toString());
                        // Built the same way as in loadEasyApps, so an app stored there and found
                        // here again lands on the same key.
                        String appKey = newApp.getTitle() + ":" + newApp.getPackageName();
                        // The launcher's own package is never added or removed.
                        if (!newApp.getPackageName().equals("com.sec.android.app.easylauncher")) {
                            // A match is taken out of invisiblePackages, so one exclusion entry
                            // suppresses at most one resolved activity.
                            boolean isInvisible = removeDuplicate(newApp, invisiblePackages);
                            // Four cases: key present and excluded removes it; key present and not
                            // excluded keeps the existing item unchanged; key absent and not
                            // excluded adds the new item; key absent and excluded does nothing.
                            if (appsList.containsKey(appKey)) {
                                if (isInvisible) {
                                    appsList.remove(appKey);
                                }
                            } else if (!isInvisible) {
                                appsList.put(appKey, newApp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Changes the caller's intent in place. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * start it. Launch failures are logged, not thrown.
     */
    public static void startMainActivity(Intent intent, Context context) {
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MENU", "Unable to launch. tag= intent=" + intent, e);
        } catch (SecurityException e) {
            Log.e("MENU", "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity. tag= intent=" + intent, e);
        }
    }

    /**
     * Matches on both class name and package name. It returns right after removing, so the
     * iterator is never advanced after the list changes. Only the first match is removed.
     */
    public static boolean removeDuplicate(AppItem currentApp, ArrayList<AppItem> list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            AppItem app = (AppItem) iterator.next();
            if (currentApp.getClassName().equals(app.getClassName()) && currentApp.getPackageName().equals(app.getPackageName())) {
                list.remove(app);
                return true;
            }
        }
        return false;
    }

    /**
     * API 16 and lower call "expand"; later versions call "expandNotificationsPanel". Any failure
     * is swallowed, and it is logged only on non-user builds.
     */
    public static void expandStatusBar(Context context) {
        if (context != null) {
            try {
                int currentApi = Build.VERSION.SDK_INT;
                Object statusbarService = context.getSystemService("statusbar");
                // StatusBarManager is a hidden API, so it is reached through reflection
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                if (currentApi <= Build.VERSION_CODES.JELLY_BEAN) {
                    statusbarManager.getMethod("expand").invoke(statusbarService);
                } else {
                    statusbarManager.getMethod("expandNotificationsPanel").invoke(statusbarService);
                }
            } catch (Exception e) {
                if (debug) {
                    Log.e("Easylauncher.Lib", e.getMessage() + " ");
                }
            }
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The last argument
     * asks for global search, with no initial query and no extra search data.
     */
    public static void startSearch(Context context) {
        SearchManager manager = (SearchManager) context.getSystemService("search");
        manager.startSearch(null, false, ((Activity) context).getComponentName(), null, true);
    }
}
