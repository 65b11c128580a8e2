/*
 * Reacts to a broadcast by posting a ReceiverUpdateTask to the widget list view, so the reload
 * runs on the view's thread after onReceive has returned.
 */
package com.sec.android.app.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WidgetListReceiver extends BroadcastReceiver {
    final MenuWidgetListActivity activity;

    WidgetListReceiver(MenuWidgetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.listView.post(new ReceiverUpdateTask(this));
    }
}
