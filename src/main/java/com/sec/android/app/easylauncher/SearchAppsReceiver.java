/*
 * On a broadcast, copies the application's current app map values into the search activity's app
 * list and refreshes the search adapter. Nothing happens while that adapter is null.
 */
package com.sec.android.app.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class SearchAppsReceiver extends BroadcastReceiver {
    final SearchActivity activity;

    SearchAppsReceiver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EasyController application = (EasyController) context.getApplicationContext();
        if (this.activity.appsAdapter != null) {
            // A new list is built from the map and then cleared and filled again below, so it ends
            // up holding each value once.
            if (this.activity.apps == null) {
                this.activity.apps = new ArrayList(application.appMap.values());
            }
            this.activity.apps.clear();
            this.activity.apps.addAll(application.appMap.values());
            this.activity.appsAdapter.refresh();
        }
    }
}
