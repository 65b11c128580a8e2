/*
 * Application-wide state for the launcher. onCreate fills static layout settings from integer
 * resources, loads a six-entry page on/off table persisted in shared preferences, creates the app
 * map keyed by "title:package" and registers a package-change receiver. App loading runs through
 * ContentLoadTask: startLoadingApps and reloadApps start tasks, and reloadApps only raises
 * reloadPending while a task is pending or running. Activities reach the instance through
 * getInstance or their application context. A locale change clears the map and reloads it.
 */
package com.sec.android.app.easylauncher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.DVFSHelper;
import android.os.Build;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.DefaultAppsLoader;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentSkipListMap;

public class EasyController extends Application {
    private DVFSHelper dvfsHelper = null;
    /**
     * Page indices into pageOnOff and pageOnOffKeys, in the same order as those keys.
     */
    int pageContact1 = 0;
    int pageContact2 = 1;
    int pageHome = 2;
    public int pageApps1 = 3;
    int pageApps2 = 4;
    int pageApps3 = 5;
    public static int contactScreenPosition;
    public static int centreScreenPosition;
    public static int contactWidgetPosition;
    public static int centreWidgetStartPosition;
    public static int widgetStartPosition;
    public static int appsScreenPosition;
    /**
     * Set in the constructor, so getInstance returns null only before the Application object
     * exists.
     */
    private static EasyController instance;
    public static int pageTypeCount = 6;
    /**
     * Static and sized by pageTypeCount (6), matching the six preference keys below.
     */
    private static boolean[] pageOnOff = new boolean[pageTypeCount];
    public static int appsPerScreen ;
    public static int appsPerCentreScreen;

    public static int appIconDpi;
    public static int systemDensityDpi;

    /* package */static final boolean debuggable = (!"user".equals(Build.TYPE));
    private static String productName;

    public static String listUpdateAction = "UPdateListData";

    /**
     * Set when a reload is requested while a load task is still pending or
     * running.
     */
    static boolean reloadPending = false;


    public static String currentLanguage = "";

    /**
     * Collator.getInstance follows the default locale, so onConfigurationChanged replaces it when
     * the language changes.
     */
    static Collator collator = Collator.getInstance();

    private String[] pageOnOffKeys = new String[] { "contact1_onoff",
            "contact2_onoff", "home_onoff", "apps1_onoff", "apps2_onoff", "apps3_onoff"};

    BroadcastReceiver packageReceiver =  new PackageChangeReceiver(this);

    public EasyController() {
        instance = this;
    }

    public static EasyController getInstance() {
        return instance;
    }

    public void setPageOnOff(int idx, boolean onoff) {
        // The condition is (idx is neither Home nor Apps1) or onoff, so Home and Apps1 can be
        // switched on but never off. For example, setPageOnOff(2, false) is ignored, while
        // setPageOnOff(1, false) stores 0. Preferences are written only when the value changes,
        // and commit writes synchronously.
        if ( idx != pageHome && idx != pageApps1 || onoff ) {
            Log.d("EasyLauncher.EasyController", "setPageOnOff pageType" + idx + " old : "
                    + pageOnOff[idx] + " new : " + onoff);
            if (pageOnOff[idx] != onoff) {
                pageOnOff[idx] = onoff;
                SharedPreferences.Editor editor = this.getApplicationContext()
                        .getSharedPreferences("com.sec.android.app.easylauncher.prefs",
                                MODE_PRIVATE).edit();
                if (onoff)
                    editor.putInt(pageOnOffKeys[idx], 1);
                else
                    editor.putInt(pageOnOffKeys[idx], 0);
                editor.commit();

            }
        }
    }

    /**
     * Created in onCreate and set to null in onTerminate; a concurrent map so the load task and
     * the UI thread can both use it.
     */
    ConcurrentSkipListMap appMap;

    /**
     * On a duplicate key the first item stays. The list-update broadcast goes out even when
     * nothing was added.
     */
    public void addAppEntry(AppItem info) {
        String key = info.getTitle() + ":" + info.getPackageName();
        if (!appMap.containsKey(key))
            appMap.put(key, info);
        Intent i = new Intent();
        i.setAction(listUpdateAction);
        sendBroadcast(i);
    }

    private ArrayList cachedList;

    public void setAppList(ArrayList list) {
        cachedList = list;

    }

    private boolean appsLoaded;

    public void setAppsLoaded(boolean appsLoaded) {
        this.appsLoaded = appsLoaded;
    }

    public DVFSHelper getDvfsHelper() {
        return dvfsHelper;
    }

    void removeAppEntry(AppItem info) {
        String key = info.getTitle() + ":" + info.getPackageName();
        appMap.remove(key);
    }

    ContentLoadTask loadTask;

    /**
     * appsLoaded turns true when the task starts, not when it finishes.
     */
    void startLoadingApps() {
        loadTask = new ContentLoadTask(this);
        loadTask.execute(new String[] { "" });
        setAppsLoaded(true);
    }

    public boolean isAppsLoaded() {
        return appsLoaded;
    }

    public ArrayList getAppList() {
        return cachedList;
    }

    DefaultAppsLoader appManager;

    /**
     * Also records the system's native density in systemDensityDpi as a side effect.
     */
    public int computeIconDpi() {
        // Returns the best resource density class to be used for the current
        // launcher app icon size. An example use is for the default widget
        // previews.
        int iconDpi = DisplayMetrics.DENSITY_HIGH;
        Resources res = getResources();
        Resources systemRes = Resources.getSystem();
        // This gets the native dpi of the device, we don't care about what the
        // current scaling is
        systemDensityDpi = systemRes.getDisplayMetrics().densityDpi;

        if (res != null) {
            int appIconSize = res.getDimensionPixelSize(R.dimen.grid_app_icon_size);
            int systemIconSize = systemRes
                    .getDimensionPixelSize(android.R.dimen.app_icon_size);
            DisplayMetrics metrics = res.getDisplayMetrics();

            if (appIconSize == systemIconSize) {
                iconDpi = metrics.densityDpi;
            } else {
                // The float cast keeps the icon-size ratio fractional. For example, density 320
                // with a 60 px app icon against a 48 px system icon gives 400, which exceeds XHIGH
                // (320) but not XXHIGH (480), so XXHIGH is chosen.
                int densityDpi = (int) (metrics.densityDpi * ((float) appIconSize / systemIconSize));
                // Select the maximum density that the icon is smaller
                // than.
                // This ensures that we dont go from ldpi to hdpi for
                // example
                if (densityDpi <= DisplayMetrics.DENSITY_LOW)
                    iconDpi = DisplayMetrics.DENSITY_LOW;
                else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
                    iconDpi = DisplayMetrics.DENSITY_MEDIUM;
                else if (densityDpi <= DisplayMetrics.DENSITY_HIGH)
                    iconDpi = DisplayMetrics.DENSITY_HIGH;
                else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH)
                    iconDpi = DisplayMetrics.DENSITY_XHIGH;
                else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH)
                    iconDpi = DisplayMetrics.DENSITY_XXHIGH;
                else
                    iconDpi = DisplayMetrics.DENSITY_XXXHIGH;
            }
        }
        return iconDpi;
    }

    /**
     * When a task is pending or running, only reloadPending is set and no task starts here.
     * Otherwise a new task starts, whether or not an earlier one exists.
     */
    void reloadApps() {

        if (loadTask != null) {
            if (loadTask.getStatus() == ContentLoadTask.Status.RUNNING
                    || loadTask.getStatus() == ContentLoadTask.Status.PENDING)
                reloadPending = true;
            else {
                setAppsLoaded(true);
                loadTask = new ContentLoadTask(this);
                loadTask.execute(new String[] { "" });

            }
        } else {
            setAppsLoaded(true);
            loadTask = new ContentLoadTask(this);
            loadTask.execute(new String[] { "" });

        }

    }

    public int countEnabledPages() {
        int count = 0;
        for (int i = 0; i < pageTypeCount; i++) {
            if (pageOnOff[i])
                count++;
        }
        return count;
    }

    /**
     * Returns the live static array, so writes through it change page state without persisting it.
     */
    public boolean[] getPageOnOff() {
        return pageOnOff;
    }

    /**
     * A missing key (-1) or 0 means off. Home and Apps1 are then forced on and saved, and Contact2
     * is forced on only when it was never stored. For example, on first run Home, Apps1 and
     * Contact2 end up on and the rest off.
     */
    public void loadPageOnOff() {
        SharedPreferences prefs = this.getApplicationContext()
                .getSharedPreferences("com.sec.android.app.easylauncher.prefs",
                        MODE_PRIVATE);
        for (int i = 0; i < pageTypeCount; i++) {
            int stored = prefs.getInt(pageOnOffKeys[i], -1);
            if (stored == -1 || stored == 0)
                pageOnOff[i] = false;
            else
                pageOnOff[i] = true;

            if ( ( i == pageHome || i == pageApps1 ) && pageOnOff[i] != true
            || i == pageContact2 && stored == -1 ) {
                pageOnOff[i] = true;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(pageOnOffKeys[i], 1);
                editor.commit();
            }
        }
    }

    /**
     * Tablet builds say so in ro.build.characteristics; callers treat them like large screens.
     */
    public boolean isTabletMode() {
        return SystemProperties.get("ro.build.characteristics").contains("tablet");
    }

    public boolean isMegaProduct() {
        // productName is read in onCreate, so this returns false before that.
        if (productName != null && productName.contains("mega"))
            return true;
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Locale locale = newConfig.locale;
        if (debuggable) Log.d("EasyLauncher.EasyController", "mCurrentLanguage" + currentLanguage + "..."
                + locale.toString());
        // Comparing locale strings means only a real language change clears the map and restarts
        // loading; currentLanguage is updated after the reload is requested.
        if (currentLanguage != null  && ! currentLanguage.equals(locale.toString()) ) {
            collator = Collator.getInstance();
            this.appMap.clear();
            reloadApps();
            currentLanguage = locale.toString();
            
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        appIconDpi = computeIconDpi();
        appManager = new DefaultAppsLoader(this);
        // Keys are ordered by StringIgnoreSpaceComparator rather than by plain string order.
        appMap = new ConcurrentSkipListMap(new StringIgnoreSpaceComparator());

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        iFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        iFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        iFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        iFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a "package:" data URI, and a filter matches them only when it
        // lists that scheme.
        iFilter.addDataScheme("package");
        this.getApplicationContext().registerReceiver(packageReceiver, iFilter);

        currentLanguage = this.getResources().getConfiguration().locale.toString();
        dvfsHelper = new DVFSHelper(getApplicationContext(), 12);

        centreScreenPosition = getResources().getInteger(R.integer.config_centre_screen_posotion);

        appsPerScreen = getResources().getInteger(R.integer.config_appCountOfAppScreen);
        appsPerCentreScreen = getResources().getInteger(R.integer.config_appCountOfCentreScreen);

        contactScreenPosition = getResources()
                .getInteger(R.integer.config_contact_screen_posotion);
        appsScreenPosition = getResources().getInteger(R.integer.config_apps_screen_posotion);
        contactWidgetPosition = getResources().getInteger(R.integer.config_contact_widget_posotion);
        centreWidgetStartPosition = getResources().getInteger(
                R.integer.config_start_posotion_widget_centre_screen);
        widgetStartPosition = getResources().getInteger(R.integer.config_start_posotion_widget);
        productName = SystemProperties.get("ro.build.product");
        loadPageOnOff();
    }

    @Override
    public void onTerminate() {
        // Unregisters from the application context, the same context used for registration in
        // onCreate.
        this.getApplicationContext().unregisterReceiver(packageReceiver);

        if (appMap != null)
            appMap.clear();
        appMap = null;

        if (appManager != null)
            appManager.release();
        appManager = null;
        super.onTerminate();
    }

}
