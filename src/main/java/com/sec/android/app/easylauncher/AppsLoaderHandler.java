/*
 * Runs on the looper of the thread that created it once the background loader posts its message,
 * so adapter and grid updates happen there instead of on the worker thread. Both references are
 * checked because release sets them to null.
 */
package com.sec.android.app.easylauncher;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class AppsLoaderHandler extends Handler {
	final MainFragment mainFragment;
	AppsLoaderHandler(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

    @Override
    public void handleMessage(Message msg) {
    	if(MainFragment.debug) Log.d("EasyLauncher.MainFragment"," mAppsloaderHandler message recieved now invalidating the view");
    	if(mainFragment.appAdapter != null){
        mainFragment.appAdapter.notifyDataSetChanged();
    	}
        if(mainFragment.gridView != null){
        	mainFragment.gridView.invalidate();

        }
    }
}
