package com.sec.android.app.easylauncher;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Binds a new widget id to a provider. When the launcher may not bind by itself, the user is
 * asked with ACTION_APPWIDGET_BIND (request code 2) and AppWidgetBindResultHandler brings the
 * answer back. onBindSucceeded hands the callback a bound id; onBindFailed tells it that the
 * binding failed.
 */
class AppWidgetBinder {
    private final Launcher launcher;
    private final AppWidgetManager widgetManager;
    private final LauncherWidgetHost widgetHost;

    AppWidgetBinder(Launcher launcher, AppWidgetManager widgetManager, LauncherWidgetHost widgetHost) {
        this.launcher = launcher;
        this.widgetManager = widgetManager;
        this.widgetHost = widgetHost;
    }

    /**
     * Returns false when the user had to be asked.
     */
    boolean bindWidget(ComponentName provider, WidgetBindCallback callback) {
        int widgetId = widgetHost.allocateAppWidgetId();
        if (widgetManager.bindAppWidgetIdIfAllowed(widgetId, provider)) {
            callback.onBindSucceeded(widgetId);
            return true;
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider);
        launcher.startActivityForResultWithListener(intent, 2,
                new AppWidgetBindResultHandler(this, callback, widgetId));
        return false;
    }

    /**
     * The user allowed the binding, so the id is bound now.
     */
    void allocateBindNew(WidgetBindCallback callback, int widgetId) {
        callback.onBindSucceeded(widgetId);
    }

    /**
     * The user refused: the id goes back to the host.
     */
    void handleBindFailure(WidgetBindCallback callback, int widgetId) {
        widgetHost.deleteAppWidgetId(widgetId);
        callback.onBindFailed();
    }
}
