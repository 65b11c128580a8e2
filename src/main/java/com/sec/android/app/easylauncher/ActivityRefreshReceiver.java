package com.sec.android.app.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// This class, ActivityRefreshReceiver, is a BroadcastReceiver
// that handles the receival of broadcast intents and refreshes the UI of the
// AlphabeticalListViewActivity.
// The onReceive method is called by the system when a broadcast is received.
// It posts a runnable to the UI thread using the post method of the listContainer view.
// The runnable then refreshes the UI of the activity.
class ActivityRefreshReceiver extends BroadcastReceiver {

    final AlphabeticalListViewActivity activity;

    ActivityRefreshReceiver(AlphabeticalListViewActivity alphabeticalListViewActivity) {
        activity = alphabeticalListViewActivity;
    }

    @Override   
    public void onReceive(Context context, Intent intent) {
        // A new runnable is posted for every broadcast. The refresh therefore runs later on the
        // list view's queue, not inside onReceive.
        activity.listContainer.post(new RefreshRunnable(this));
    }
}
