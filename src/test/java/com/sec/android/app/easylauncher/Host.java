package com.sec.android.app.easylauncher;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import badge.BadgeProvider;

/**
 * The host's part, as a device has it: installed apps, widget providers and the badge provider,
 * registered on Robolectric's shadows. None of the project's classes is replaced.
 */
final class Host {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Installs every app and widget provider that the bundled default workspace names, except the
     * given packages.
     */
    static void installDefaultWorkspace(String... missing) throws Exception {
        List<String> skip = Arrays.asList(missing);
        XmlResourceParser parser = context().getResources().getXml(R.xml.easylauncher_default_workspace);
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            String packageName = type == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "packageName") : null;
            if (packageName == null || skip.contains(packageName))
                continue;
            String className = parser.getAttributeValue(null, "className");
            if (parser.getName().equals("appwidget"))
                installWidgetProvider(packageName, className);
            else if (!parser.getName().equals("easyview"))
                installApp(packageName, className);
        }
    }

    /** The label is the package's last name, capitalised: com.android.camera2 gives Camera2. */
    static String label(String packageName) {
        String name = packageName.substring(packageName.lastIndexOf('.') + 1);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    static void installApp(String packageName, String className) {
        installApp(packageName, className, label(packageName));
    }

    static void installApp(String packageName, String className, String label) {
        ComponentName component = new ComponentName(packageName, className);
        ActivityInfo activity = shadowOf(context().getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        activity.icon = android.R.drawable.sym_def_app_icon;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static AppWidgetProviderInfo installWidgetProvider(String packageName, String className) {
        shadowOf(context().getPackageManager()).addPackage(packageName);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(packageName, className);
        info.label = label(packageName);
        info.previewImage = android.R.drawable.ic_menu_gallery;
        // The provider's receiver, as the system fills it in.
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = packageName;
        info.providerInfo.name = className;
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = packageName;
        widgetManager().addInstalledProvider(info);
        return info;
    }

    static org.robolectric.shadows.ShadowAppWidgetManager widgetManager() {
        return shadowOf(AppWidgetManager.getInstance(context()));
    }

    static BadgeProvider registerBadgeProvider() {
        return Robolectric.setupContentProvider(BadgeProvider.class, "badge");
    }

    /**
     * As a new process starts: the screen sizes are 0 until the application reads them. Called
     * before the (lazy) application is created.
     */
    static void newProcess() {
        EasyController.appsPerScreen = 0;
        EasyController.appsPerCentreScreen = 0;
    }

    /**
     * The launcher's mode flags are static and outlive an activity, so each run starts from none.
     */
    static void resetModes() {
        Launcher.editMode = false;
        Launcher.deleteDragMode = false;
        Launcher.moreAppsMode = false;
        Launcher.helpRemoveDone = false;
    }

    /**
     * A device with the default workspace's apps and widget providers, binding allowed; the
     * launcher started from the HOME intent.
     */
    static ActivityController<Launcher> startLauncher(String... missing) throws Exception {
        resetModes();
        installDefaultWorkspace(missing);
        widgetManager().setAllowedToBindAppWidgets(true);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        settle();
        return controller;
    }

    static EasyController app() {
        return (EasyController) context();
    }

    /** Taps the grid cell at the position, as a finger would. */
    static void tapCell(GridView grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    static void longPressCell(GridView grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, position, grid.getItemIdAtPosition(position));
    }

    /** Moves a finger that holds a dragged item on the launcher's content and lifts it at (x, y). */
    static void drag(View content, int x, int y) throws InterruptedException {
        long now = android.os.SystemClock.uptimeMillis();
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The package stored for a cell, read back from the database. */
    static String favoriteAt(int screen, int position) {
        com.sec.android.app.easylauncher.apps.EasyProvider provider = new com.sec.android.app.easylauncher.apps.EasyProvider(context());
        for (Object row : provider.queryFavoritesOnScreen("favorites", screen, 12)) {
            com.sec.android.app.easylauncher.apps.AppItem item = (com.sec.android.app.easylauncher.apps.AppItem) row;
            if (item.getPosition() == position)
                return item.getPackageName();
        }
        return null;
    }

    /** Sends a package broadcast, as the system does when an app is installed, changed or removed. */
    static void packageBroadcast(String action, String packageName) throws InterruptedException {
        context().sendBroadcast(new Intent(action, android.net.Uri.fromParts("package", packageName, null)));
        settle();
    }

    /** What a widget place shows: "widget" and the provider's label, "add" or "error". */
    static String frameContent(View place) {
        View content = ((android.view.ViewGroup) place).getChildAt(0);
        if (content instanceof android.appwidget.AppWidgetHostView)
            return "widget " + ((android.appwidget.AppWidgetHostView) content).getAppWidgetInfo().label;
        return content instanceof android.widget.TextView ? "add" : "error";
    }

    /**
     * Draws the window a few times, so that animations that only advance while drawing (the
     * drawer) come to their end.
     */
    static void drawFrames(android.app.Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            decor.draw(new android.graphics.Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        settle();
    }

    /** Presses a button of the dialog on screen. */
    static void answerDialog(int button) {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** Taps the list row that shows the title. */
    static void tapRow(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((com.sec.android.app.easylauncher.apps.AppItem) list.getItemAtPosition(i)).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Runs the main looper until the background loads (the grid's loader thread, the apps task)
     * have come back to it.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
