package com.sec.android.app.easylauncher;

// This class, RefreshRunnable, implements the Runnable interface
// and refreshes the UI of the activity when its run method is called.
// This class is used within the ActivityRefreshReceiver class to refresh the UI when a
// broadcast intent is received.
class RefreshRunnable implements Runnable {

    final ActivityRefreshReceiver receiver;

    RefreshRunnable(ActivityRefreshReceiver activityRefreshReceiver) {
        receiver = activityRefreshReceiver;
    }

    @Override   
    public void run() {
        // The list may not have an adapter yet. In that case the refresh does nothing.
        if (receiver.activity.listContainer.getAdapter() != null) {
            receiver.activity.listContainer.getAdapter().notifyDataSetChanged();
        }
    }

}
