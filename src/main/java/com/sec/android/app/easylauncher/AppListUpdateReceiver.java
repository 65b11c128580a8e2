/*
 * Refreshes the search activity's results when a list-update broadcast arrives. It replaces the
 * contents of activity.apps with EasyController.appMap's values, reruns the filter through the
 * adapter and notifies the list's adapter. Nothing happens while the activity has no adapter.
 */
package com.sec.android.app.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class AppListUpdateReceiver extends BroadcastReceiver {

    final AlphabeticalSearchListViewActivity activity;

    AppListUpdateReceiver(AlphabeticalSearchListViewActivity alphabeticalSearchListViewActivity) {
        activity = alphabeticalSearchListViewActivity;
    }

    @Override   
    public void onReceive(Context context, Intent intent) {
        EasyController easyController = (EasyController)context.getApplicationContext();

        if (activity.adapter != null) {
            if (activity.apps == null) {
                activity.apps = new ArrayList(easyController.appMap.values());
            }

            activity.apps.clear();
            activity.apps.addAll(easyController.appMap.values());

            // refreshItems reruns AppListFilter over activity.apps, so the list must be refilled
            // before this call.
            activity.adapter.refreshItems();

            if (activity.listContainer != null && activity.listContainer.getAdapter() != null) {
                activity.listContainer.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
