/*
 * Queued by destroy; it clears every item in the provider's widget list and then drops the list.
 */
package com.sec.android.app.easylauncher;

import com.sec.android.app.easylauncher.apps.AppWidgetItem;

import java.util.ArrayList;

class WidgetCleanupTask implements Runnable {
    final LocalWidgetProvider provider;

    WidgetCleanupTask(LocalWidgetProvider localWidgetProvider) {
        this.provider = localWidgetProvider;
    }

    @Override
    public void run() {
        // The list must still be set when this runs, since it is iterated without a null check.
        for (AppWidgetItem widget : (ArrayList<AppWidgetItem>) this.provider.widgets) {
            widget.clear();
        }
        // The provider has no list until refreshProviders builds a new one.
        this.provider.widgets = null;
    }
}
