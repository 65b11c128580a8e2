package com.sec.android.app.easylauncher;

import android.util.Log;

import com.sec.android.app.easylauncher.apps.AppWidgetItem;

class WidgetBindCallback2 implements WidgetBindCallback {
    final LocalWidgetProvider provider;
    final AppWidgetItem widget;

    WidgetBindCallback2(LocalWidgetProvider localWidgetProvider, AppWidgetItem appWidgetItem) {
        this.provider = localWidgetProvider;
        this.widget = appWidgetItem;
    }

    /**
     * The item is left without a host view.
     */
    @Override
    public void onBindFailed() {
        this.widget.setHostView(null);
        Log.e("EasyLauncher.LocalWidgetProvider", "Problem binding widget. This should only happen when installed outside of /system/app and user declined authorization.");
    }

    /**
     * The granted id is stored on the item before refetching provider info. After an earlier
     * denial, the flag is cleared and loading restarts so other widgets are retried.
     */
    @Override
    public void onBindSucceeded(int appWidgetId) {
        if (LocalWidgetProvider.debug) {
            Log.d("EasyLauncher.LocalWidgetProvider", "addAppWidget after bindWidgetAllowed WidgetId" + appWidgetId);
        }
        this.widget.setAppWidgetId(appWidgetId);
        this.widget.setProviderInfo(this.provider.widgetManager.getAppWidgetInfo(this.widget.getAppWidgetId()));
        this.provider.bindWidgetView(this.widget);
        if (this.provider.bindDenied) {
            this.provider.bindDenied = false;
            this.provider.startLoading();
        }
    }
}
