/*
 * Runs on the worker thread started by loadApps. It fills the shared apps list through appStore,
 * then sends an empty message so AppsLoaderHandler refreshes the grid on the handler's thread.
 */
package com.sec.android.app.easylauncher;

import android.os.Message;

class AppsLoaderRunnable implements Runnable {
	final MainFragment mainFragment;
	AppsLoaderRunnable(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	@Override
	public void run() {
        mainFragment.appStore.loadFavorites();
        if(mainFragment.appsHandler != null){
            Message m = mainFragment.appsHandler.obtainMessage();
            mainFragment.appsHandler.sendMessage(m);
        }
		
	}
}
