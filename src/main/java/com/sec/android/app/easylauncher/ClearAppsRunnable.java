/*
 * Posted by release on the task queue. It clears each AppItem, empties the apps list, and drops
 * the fragment's reference to it. onCreate passed that list object to both the adapter and
 * appStore.
 */
package com.sec.android.app.easylauncher;

import com.sec.android.app.easylauncher.apps.AppItem;

import java.util.ArrayList;

class ClearAppsRunnable implements Runnable {
	final MainFragment mainFragment;
	ClearAppsRunnable(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	@Override
	public void run() {
	            for (AppItem info : (ArrayList<AppItem>)mainFragment.apps) {
	                info.clear();
	            }
	            mainFragment.apps.clear();
	            mainFragment.apps = null;
		
	}
}
