/*
 * Rebuilds the controller's app map off the main thread, then broadcasts listUpdateAction on the
 * main thread. If EasyController.reloadPending was set during the load, a fresh task is started
 * and the flag is cleared.
 */
package com.sec.android.app.easylauncher;

import android.content.Intent;
import android.os.AsyncTask;

import com.sec.android.app.easylauncher.apps.LauncherUtils;

@SuppressWarnings("rawtypes")
class ContentLoadTask extends AsyncTask {
	final EasyController controller;

	ContentLoadTask(EasyController controller)
	{
        this.controller = controller;
    }

	protected String loadContent(String... urls) {
		// The params are not read; the shared app map is updated in place.
		LauncherUtils.updateAppList(controller.getApplicationContext(), controller.appMap, null);
		return "Executed";
	}
	protected void updateProgress(Void... progress) {
	}
	@SuppressWarnings("unchecked")
	protected void onContentLoaded(String result) {
		Intent updateIntent=new Intent();
        updateIntent.setAction(EasyController.listUpdateAction);
        controller.sendBroadcast(updateIntent);

        //if changes in package manager happened while we are loading the apps so reload the apps
        //again
        if(EasyController.reloadPending)
        {
        	//reset mLoadTask,since task can only be executed once
        	controller.loadTask = new ContentLoadTask(controller);
        	controller.loadTask.execute(new String[] { "" });
        	EasyController.reloadPending = false;
        }
    }

	@Override
	protected Object doInBackground(Object... params) {
		// The raw AsyncTask callbacks cast their arguments and delegate to the typed helpers
		// above.
		return loadContent((String[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		 onContentLoaded((String)result);
	}
	@Override
	protected void onPreExecute() {
	}
	@Override
	protected void onProgressUpdate(Object[] values) {
		 updateProgress((Void[])values);
	}
}
