package com.sec.android.app.easylauncher.apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.sec.android.app.easylauncher.EasyController;
import com.sec.android.app.easylauncher.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the app entries for the grid cells of one screen and keeps each cell in step with its
 * database row.
 */
public class AppUtils {

    private final String tag = "EasyLauncher.AppUtils";
    private static final boolean debugEnabled = !"user".equals(Build.TYPE);
    private Context context;
    /**
     * Number of cells that loadFavorites filled with a resolvable app. Each load resets it to
     * zero.
     */
    public int loadedCount;
    ArrayList items;
    int itemCount;
    int screen;
    static String magnifierPackage = "com.sec.android.app.magnifier";

    public AppUtils() {
    }

    /**
     * items is filled in place, so the caller's list sees every change. screen is stored as the
     * screen of each row written.
     */
    public AppUtils(Context context, ArrayList items, int itemCount, int screen) {
        this.context = context;
        this.items = items;
        this.itemCount = itemCount;
        this.screen = screen;
    }

    /**
     * loads the package details of an app from app shortcut in db and stores it in arraylist
     * @param rawInfo appitem from db
     */
    private boolean loadAppInfo(AppItem rawInfo) {
        PackageManager pm;
        ComponentName componentName;
        ActivityInfo activityInfo;
        Resources activityResources;
        String packageName;
        String className;
        Drawable cscResourceIcon;
        boolean updated = false;
        packageName = rawInfo.getPackageName();
        className = rawInfo.getClassName();
        int position = rawInfo.getPosition();
        // Positions past the grid are ignored, so items.set stays within the itemCount cells.
        if (position >= itemCount) {
            return false;
        }

        // A null or empty package or class turns the cell back into a placeholder, both in the
        // list and in the database.
        if (packageName == null || className == null || "".equals(packageName) ||
               "".equals(className)) {
            resetItem(position);
            return false;
        }

        componentName = new ComponentName(packageName, className);
        pm = context.getPackageManager();
        try {
            activityInfo = pm.getActivityInfo(componentName, PackageManager.GET_INTENT_FILTERS);
            activityResources = pm.getResourcesForActivity(componentName);
            // activities without an own icon take the package's CSC icon
            String resClassName = activityInfo.icon == 0
                    ? packageName : className;
            cscResourceIcon = null; // Android has no carrier (CSC) icon override
            if (cscResourceIcon != null) {
                rawInfo.setIcon(cscResourceIcon);
            } else {
                // With no CSC icon, the activity's own icon is loaded at the launcher icon
                // density.
                rawInfo.loadIconAtDefaultDensity(activityResources, activityInfo.getIconResource());
            }
            rawInfo.setComponentName(componentName);
            rawInfo.setTitle(activityInfo.loadLabel(pm).toString());
            // The magnifier entry is never flagged as new.
            if (magnifierPackage.equals(packageName)) {
                rawInfo.setNewApp(false);
            }
            if (debugEnabled) {
                Log.i(tag, " FavoriteItem: " + rawInfo.getPosition() + "newapp:" + rawInfo.getTitle());
            }
            // Stored at its own position, so the order of rows from the database does not matter.
            items.set(rawInfo.getPosition(), rawInfo);
            updated = true;
        } catch (PackageManager.NameNotFoundException nnfe) {
            if (debugEnabled) {
                Log.e(tag, "Package Name Not Found for  : " + packageName);
            }
            resetItem(position);
        }
        return updated;
    }

    /** resets the item in a particular cell
     * @param position position of the cell
     */
    private void resetItem(int position) {
        // The list slot and the database row are cleared together so they stay in step.
        items.set(position, createPlaceholder());
        addFavorite(position);
    }

    /**
     * cleans the list and loads the packagedetails and sets the details to item
     */
    public void loadFavorites() {
        if (items == null) {
            return;
        }
        // The list is rebuilt from scratch: itemCount placeholders first, then each resolved app
        // overwrites its cell.
        items.clear();
        boolean updated = false;
        EasyProvider provider = new EasyProvider(context);
        AppItem rawInfo;
        ArrayList favorites;
        favorites = provider.queryFavoritesOnScreen("favorites", screen, itemCount);
        for (int i = 0; i < itemCount; i++) {
            rawInfo = createPlaceholder();
            // From page pageApps1 onward, the last cell shows a more-apps entry.
            if (screen >= ((EasyController) context).pageApps1 && i == itemCount - 1) {
                rawInfo.setIcon(context.getResources().getDrawable(R.drawable.easy_ic_moreapps));
                rawInfo.setTitle(context.getString(R.string.easy_launcher_appfragment_more_apps));
            }
            items.add(rawInfo);
        }
        loadedCount = 0;
        // Nothing can be filled when itemCount is zero or less.
        if (items.size() == 0) {
            provider.closeDatabase();
            return;
        }
        Iterator it = favorites.iterator();
        while (it.hasNext()) {
            rawInfo = (AppItem) it.next();
            updated = loadAppInfo(rawInfo);
            // Only entries whose app resolved are counted; blank rows and missing packages are
            // not.
            if (updated) {
                loadedCount++;
            }
        }
        Log.i(tag, "Apps count : " + loadedCount + "  mAppPosition : " + screen);
        provider.closeDatabase();
    }

    /**
     * hands the item to the controller and resets its cell
     * @param editPosition app shortcut at that position
     */
    public void startEdit(int editPosition) {
        if (debugEnabled) {
            Log.d(tag, "Curent postion mEditPosition: " + editPosition);
        }
        ((EasyController) context).addAppEntry((AppItem) items.get(editPosition));
        resetItem(editPosition);
    }

    /**
     * remove widget and update db
     * @param appWidget details of the removed widget
     */
    public void removeWidget(AppWidgetItem appWidget) {
        if (debugEnabled) {
            Log.d(tag, "removeWidgetFromHomescreen  widgetInfo: " + appWidget);
        }
        EasyProvider easyProvider = new EasyProvider(context);
        if (easyProvider != null) {
            easyProvider.clearFavorite(appWidget);
            easyProvider.closeDatabase();
        }
    }

    /**
     * removes item from arraylist if an app is removed from the system
     * @param packageName package name of removed app
     */
    public void removeAppByPackage(String packageName) {
        if (debugEnabled) {
            Log.d(tag, "removeAppByPackageChanged\tpackageName: " + packageName);
        }
        AppItem targetAppItem;
        // Only the first cell with a matching package is checked; the loop stops there in either
        // case.
        for(int i = 0; i < itemCount; i++) {
            if (i < items.size()) {
                targetAppItem = (AppItem) items.get(i);
                if (targetAppItem.getPackageName() != null) {
                    if (targetAppItem.getPackageName().equals(packageName)) {
                        try {
                            // An updated package is still found, and its cell is kept. Only a
                            // failed lookup resets the cell.
                            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException nnfe) {
                            resetItem(i);
                        }
                        break;
                    }
                }
            }
        }
    }

    /** Create placeholder app item
     * @return placeholder app item
     */
    AppItem createPlaceholder() {
        // Placeholders have a null package, class and component. Click handling treats a null
        // component as an empty cell.
        AppItem app = new AppItem("");
        app.setPackageName(null);
        app.setComponentName(null);
        app.setClassName(null);
        app.setIcon(context.getResources().getDrawable(R.drawable.grid_apps_add));
        return app;
    }

    /** adds placeholder app shortcut to db
     * @param  position position of the cell
     * @return placeholder app item
     */
    AppItem addFavorite(int position) {
        // The database row gets empty strings, not nulls. loadAppInfo treats both as blank.
        AppItem app = new AppItem();
        app.setPackageName("");
        app.setClassName("");
        app.setScreen(screen);
        app.setPosition(position);
        EasyProvider easyProvider = new EasyProvider(context);
        if (easyProvider != null) {
            easyProvider.updateAppInfo(app);
            easyProvider.closeDatabase();
        }
        return app;
    }
}
