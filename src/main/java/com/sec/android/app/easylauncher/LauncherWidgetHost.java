/*
 * Widget host that creates a LauncherWidgetHostView for each widget and tells the launcher when
 * the installed widget providers change. The context given must be the Launcher, since it is cast
 * to one.
 */
package com.sec.android.app.easylauncher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class LauncherWidgetHost extends AppWidgetHost {
    Launcher launcher;

    public LauncherWidgetHost(Context context, int hostId) {
        super(context, hostId);
        // Throws ClassCastException if the context isn't a Launcher.
        this.launcher = (Launcher) context;
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // Every widget gets the custom view, so its edit-mode touch interception applies to all of
        // them.
        return new LauncherWidgetHostView(context);
    }

    @Override
    protected void onProvidersChanged() {
        // The launcher reacts to installs or removals of widget providers.
        this.launcher.onWidgetsUpdated();
    }
}
