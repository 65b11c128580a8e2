/*
 * Removes apps from the grid when their package is uninstalled, or when a change leaves the
 * package with no launcher activity. onCreate registers it for package removed and changed
 * broadcasts. It takes the package name from the intent data, asks appStore to drop the matching
 * items, then refreshes the adapter.
 */
package com.sec.android.app.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.app.easylauncher.apps.LauncherUtils;

class PackageChangeReceiver2 extends BroadcastReceiver {
	final MainFragment mainFragment;
	PackageChangeReceiver2(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
	    String[] parts = null;
        String dataString = intent.getDataString();
        // Data such as "package:com.example.app" splits into two parts, so parts[1] is the package
        // name; data without a colon gives one part and is skipped below.
        if (dataString != null)
            parts = dataString.split(":");

        if (MainFragment.debug)
            Log.d("EasyLauncher.MainFragment", "mReceiver : " + intent.getData());
        // appStore is null until onCreate has run, and malformed data is skipped.
        if (parts != null && parts.length > 1 && parts[1] != null && mainFragment.appStore != null) {
            String name = parts[1];
            // A changed package that no longer has a launcher activity is removed as well.
            boolean shouldRemove = false;

            if (intent.getAction() == Intent.ACTION_PACKAGE_CHANGED) {
                // Asks the platform which launcher activities the package still has; an empty list
                // means the package should leave the grid.
                if (LauncherUtils.queryLauncherActivities(mainFragment.getLauncher().getApplicationContext(), name).isEmpty()) {
                    shouldRemove = true;
                }
            }

            if ((intent.getAction() == Intent.ACTION_PACKAGE_REMOVED) || shouldRemove) {
                Log.d("EasyLauncher.MainFragment",
                        "---- app removed from main screen");
                // Registered without a handler, so this runs on the main thread, where adapter
                // updates are allowed.
                mainFragment.appStore.removeAppByPackage(name);
                mainFragment.refreshAdapter();

            }
        }
		
	}
}
