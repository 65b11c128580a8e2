/*
 * Holds the launcher's favorite app widgets, loaded from the favorites table through EasyProvider
 * and matched by class name to installed providers. Placed widgets are bound to host views under a
 * fixed host id. The constructor loads the list through refreshProviders. findWidget and addWidget
 * look items up and call checkBinding, which binds at once when the system knows the widget id and
 * otherwise asks AppWidgetBinder for permission; WidgetBindCallback2 finishes that bind. Each bind
 * saves the item to the database. Loading and id deletion run on background threads, and destroy
 * closes the database and queues clearing of the list.
 */
package com.sec.android.app.easylauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.sec.android.app.easylauncher.apps.AppWidgetItem;
import com.sec.android.app.easylauncher.apps.EasyProvider;
import com.sec.android.app.easylauncher.apps.TaskQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalWidgetProvider {
    /**
     * Debug logging is on unless this is a user (shipping) build.
     */
    static final boolean debug = (!"user".equals(Build.TYPE));
    private final String logTag = "EasyLauncher.LocalWidgetProvider";
    /**
     * Passed to LauncherWidgetHost; the system keys this host's allocated widget ids by it, so it
     * has to stay the same across runs.
     */
    private int hostId = 2037;
    /**
     * Used only by destroy to queue the cleanup task.
     */
    private TaskQueue taskQueue = new TaskQueue();
    Context context;
    Handler handler;
    LauncherWidgetHost widgetHost;
    /**
     * Set when the binder refuses. While it is set, checkBinding leaves unbound widgets alone; a
     * later successful bind clears it.
     */
    boolean bindDenied = false;
    AppWidgetManager widgetManager;
    private AppWidgetBinder widgetBinder;
    /**
     * Raw list of AppWidgetItem built by refreshProviders; lookups need it loaded, and the cleanup
     * task sets it to null.
     */
    ArrayList widgets;
    /**
     * Created lazily by whichever of saveWidget, loadWidget or refreshProviders runs first.
     */
    private EasyProvider widgetDatabase;
    /**
     * Hand-off slot that WidgetDeleteThread's constructor reads.
     */
    int widgetIdToDelete;

    /**
     * The item's app widget id is passed to the host. The host listens before
     * setAppWidget, and the item is saved last.
     */
    final void bindWidgetView(AppWidgetItem widgetInfo) {
        AppWidgetHostView hostView = this.widgetHost.createView(this.context, widgetInfo.getAppWidgetId(), widgetInfo.getProviderInfo());
        this.widgetHost.startListening();
        hostView.setAppWidget(widgetInfo.getAppWidgetId(), widgetInfo.getProviderInfo());
        widgetInfo.setHostView(hostView);
        // Saved after the host view is attached, so the stored row carries the bound id.
        saveWidget(widgetInfo);
    }

    /**
     * Updates the row for the widget's id and inserts a new favorite only when no row was updated,
     * so saving the same widget twice adds one row.
     */
    void saveWidget(AppWidgetItem widget) {
        if (this.widgetDatabase == null) {
            this.widgetDatabase = new EasyProvider(this.context);
        }
        if (this.widgetDatabase.updateAppWidgetId(widget) <= 0) {
            this.widgetDatabase.addFavorite(this.widgetDatabase.database, widget);
        }
    }

    public LocalWidgetProvider(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.widgetManager = AppWidgetManager.getInstance(this.context);
        this.widgetHost = new LauncherWidgetHost(this.context, this.hostId);
        // The context must be the Launcher, since it is cast to one for the binder.
        this.widgetBinder = new AppWidgetBinder((Launcher) context, this.widgetManager, this.widgetHost);
        // The list is loaded and matched to providers right away, so lookups work after
        // construction.
        refreshProviders();
    }

    /**
     * Returns the first item whose screen and position match and whose provider info is set, after
     * binding it. Returns null otherwise. The widgets list must be loaded.
     */
    AppWidgetItem findWidget(int screen, int position) {
        Iterator iterator = this.widgets.iterator();
        while (iterator.hasNext()) {
            AppWidgetItem widget = (AppWidgetItem) iterator.next();
            // Items with no matched provider info are skipped even when their slot matches.
            if (widget.getScreen() == screen && widget.getPosition() == position && widget.getProviderInfo() != null) {
                checkBinding(widget);
                return widget;
            }
        }
        return null;
    }

    /**
     * The new thread only posts a message; the handler's thread then does the refresh.
     */
    void startLoading() {
        Log.d("EasyLauncher.LocalWidgetProvider", "startloading");
        new Thread(new WidgetLoadRunnable(this)).start();
    }

    /**
     * A null provider info for the id means it isn't bound to a provider yet. Permission is then
     * requested unless a refusal is recorded, in which case the widget stays unbound. A known id
     * is bound at once.
     */
    void checkBinding(AppWidgetItem widget) {
        AppWidgetProviderInfo info = this.widgetManager.getAppWidgetInfo(widget.getAppWidgetId());
        if (debug) {
            Log.d("EasyLauncher.LocalWidgetProvider", "CheckForBinding WidgetId:" + widget.getAppWidgetId() + " providerInfo: " + info);
        }
        if (info == null) {
            if (!this.bindDenied) {
                requestBinding(widget);
                return;
            }
            return;
        }
        bindWidgetView(widget);
    }

    /**
     * The thread takes the id from the field as it is made. Only the item of the same package at
     * the widget's screen and position is reset.
     */
    void releaseWidget(AppWidgetItem widget, int appWidgetId) {
        this.widgetIdToDelete = appWidgetId;
        if (this.widgetHost != null) {
            // Deleting the id runs on its own thread; it is skipped when the host has already been
            // dropped.
            new WidgetDeleteThread(this, "deleteAppWidgetId").start();
        }
        Iterator iterator = this.widgets.iterator();
        while (iterator.hasNext()) {
            AppWidgetItem item = (AppWidgetItem) iterator.next();
            if (widget.getPackageName().equals(item.getPackageName())
                    && widget.getScreen() == item.getScreen() && widget.getPosition() == item.getPosition()) {
                // Marks the item unplaced, with screen and position -1 and id -100, so slot
                // lookups stop matching it.
                item.setScreen(-1);
                item.setAppWidgetId(-100);
                item.setPosition(-1);
                // Only the first matching item is reset.
                return;
            }
        }
    }

    /**
     * Reads from the database, not the in-memory list, and returns the first favorites row at the
     * slot, or null. The inner block takes the same lock the synchronized method already holds.
     */
    public synchronized AppWidgetItem loadWidget(int screen, int position) {
        AppWidgetItem widget = null;
        synchronized (this) {
            if (this.widgetDatabase == null) {
                this.widgetDatabase = new EasyProvider(this.context);
            }
            ArrayList<AppWidgetItem> favoritesAt = this.widgetDatabase.queryWidgetsAt("favorites", screen, position);
            if (favoritesAt.size() > 0) {
                widget = (AppWidgetItem) favoritesAt.get(0);
            }
        }
        return widget;
    }

    ArrayList getWidgets() {
        // Returns the shared list itself, so callers see later changes and the null set by
        // cleanup.
        return this.widgets;
    }

    public void requestBinding(AppWidgetItem widget) {
        // A false return counts as a refusal; a granted bind arrives later through
        // WidgetBindCallback2.
        if (!this.widgetBinder.bindWidget(widget.getProviderInfo().provider, new WidgetBindCallback2(this, widget))) {
            this.bindDenied = true;
        }
    }

    /**
     * Reloads favorites, then matches each item by class name in two passes: first against all
     * installed providers, then against the list from the int overload. A match in the second pass
     * overwrites the first, and each match also stores the provider's default padding as bounds.
     */
    public synchronized void refreshProviders() {
        List<AppWidgetProviderInfo> providers;
        List<AppWidgetProviderInfo> categoryProviders;
        AppWidgetProviderInfo info;
        if (this.widgetDatabase == null) {
            this.widgetDatabase = new EasyProvider(this.context);
        }
        // Parameter types used to find the getInstalledProviders overload that takes an int.
        Class[] parameters = new Class[]{Integer.TYPE};
        this.widgets = this.widgetDatabase.queryWidgets("favorites");
        // The widget list screen offers the unplaced widgets of this same list.
        ((EasyController) this.context.getApplicationContext()).setAppList(this.widgets);
        providers = this.widgetManager.getInstalledProviders();

        // The int overload is found and invoked by reflection, with 256 passed as its argument.
        Method getInstalledProvidersForCategory = ReflectionUtil.findMethod("android.appwidget.AppWidgetManager", "getInstalledProviders", parameters, true);

        categoryProviders = (List) ReflectionUtil.invokeMethod(this.widgetManager, getInstalledProvidersForCategory, 256);

        // Passed to each padding query to be filled in, then handed to setBounds.
        Rect prevPadding = new Rect();
        Iterator widgetIterator = this.widgets.iterator();
        while (widgetIterator.hasNext()) {
            AppWidgetItem widget = (AppWidgetItem) widgetIterator.next();
            Iterator providerIterator = providers.iterator();
            while (providerIterator.hasNext()) {
                info = (AppWidgetProviderInfo) providerIterator.next();
                // Only the class name is compared, so the first provider listed with that name
                // wins in this pass.
                if (info.provider.getClassName().equals(widget.getClassName())) {
                    if (debug) {
                        Log.d("EasyLauncher.LocalWidgetProvider", "Widget Povider Info" + info);
                    }
                    widget.setProviderInfo(info);
                    prevPadding = AppWidgetHostView.getDefaultPaddingForWidget(this.context, info.provider, prevPadding);
                    widget.setBounds(prevPadding);
                    break;
                }
            }
        }

        // Second pass; its matches replace those from the first pass.
        widgetIterator = this.widgets.iterator();
        while (widgetIterator.hasNext()) {
            AppWidgetItem widget = (AppWidgetItem) widgetIterator.next();
            Iterator categoryIterator = categoryProviders.iterator();
            while (categoryIterator.hasNext()) {
                info = (AppWidgetProviderInfo) categoryIterator.next();
                if (info.provider.getClassName().equals(widget.getClassName())) {
                    if (debug) {
                        Log.d("EasyLauncher.LocalWidgetProvider", "Widget Povider Info" + info);
                    }
                    widget.setProviderInfo(info);
                    prevPadding = AppWidgetHostView.getDefaultPaddingForWidget(this.context, info.provider, prevPadding);
                    widget.setBounds(prevPadding);
                    break;
                }
            }
        }

    }

    /**
     * Finds the first listed item with the same package, moves it to the given screen and
     * position, and binds it. If a package has several widgets, the first one listed is taken. The
     * given item's id appears only in the log. With no package match, nothing changes.
     */
    void addWidget(AppWidgetItem widgetInfo) {
        Iterator iterator = this.widgets.iterator();
        while (iterator.hasNext()) {
            AppWidgetItem widget = (AppWidgetItem) iterator.next();
            Log.d("EasyLauncher.LocalWidgetProvider", "addWidget info: " + widget.getPackageName() + " widgetInfo: " + widgetInfo.getPackageName());
            if (widgetInfo.getPackageName().equals(widget.getPackageName())) {
                Log.d("EasyLauncher.LocalWidgetProvider", "-----------------:  " + widgetInfo.getAppWidgetId());
                widget.setScreen(widgetInfo.getScreen());
                widget.setPosition(widgetInfo.getPosition());
                checkBinding(widget);
                return;
            }
        }
    }

    /**
     * The database is closed first. Clearing the list goes through the task queue, while the
     * manager, host, handler and context are dropped at once, so no other method may be called
     * afterwards.
     */
    void destroy() {
        if (this.widgetDatabase != null) {
            this.widgetDatabase.closeDatabase();
        }
        this.taskQueue.post(new WidgetCleanupTask(this));
        this.widgetManager = null;
        this.widgetHost = null;
        this.handler = null;
        this.context = null;
    }
}
