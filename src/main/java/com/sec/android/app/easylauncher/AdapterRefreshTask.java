/*
 * Runnable that, when run, tells the fragment's grid adapter that its data changed so the grid
 * redraws; it does nothing while the adapter is null.
 */
package com.sec.android.app.easylauncher;

import android.util.Log;

class AdapterRefreshTask implements Runnable {

    final AppFragment fragment;
    AdapterRefreshTask(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        if (AppFragment.debugBuild) {
            Log.d("getView", "AppFragment.getInstance().mAppsGrid.post(new Runnable()");
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
