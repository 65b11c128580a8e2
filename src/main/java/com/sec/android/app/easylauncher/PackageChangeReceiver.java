/*
 * Keeps the controller's app map in step with package broadcasts and broadcasts listUpdateAction
 * when the map changes. The package name is the part after the first colon of the intent's data
 * string. Removals, and added or changed packages that have no launcher activity, drop every map
 * entry for that package. Other adds and changes merge the package's launcher activities once the
 * apps are loaded, and any other action triggers a full reload.
 */
package com.sec.android.app.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

class PackageChangeReceiver extends BroadcastReceiver {

	final EasyController controller;

	PackageChangeReceiver(EasyController controller)
	{
		this.controller = controller;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Example: "package:com.example.app" splits into "package" and "com.example.app".
		String dataString = intent.getDataString();
		String[] components = null;
		boolean updateApplist = false;
		boolean removePackage = false;
		if (EasyController.debuggable) {
			Log.d("EasyLauncher.EasyController", "Updated Package Details : "+intent.getData());
		}
		if (dataString != null)
		    components = dataString.split(":");

		if (components != null && components.length > 1 && components[1] != null) {
			boolean replacing =intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			List details = null;
			/**
			 * If there is no activity having Launcher as a CATEGORY_LAUNCHER,
			 * we shouldn't consider that app as a launcher app.In that case,delete the entry
			 * from appMap.
			 */
			if((Intent.ACTION_PACKAGE_CHANGED == intent.getAction() ||
					(Intent.ACTION_PACKAGE_ADDED == intent.getAction() && !replacing))){
				details = LauncherUtils.queryLauncherActivities(controller.getApplicationContext(), components[1]);
				if (details.isEmpty()){
					removePackage = true;
				}
			}
			Log.d("EasyLauncher.EasyController", "removePackage : "+removePackage);
			// replacing is not checked here, so a removal that is part of an update also drops the
			// entries.
			if (Intent.ACTION_PACKAGE_REMOVED == intent.getAction() || removePackage)
			{
				Set<Map.Entry<String, AppItem>> set = controller.appMap.entrySet();

				for ( Map.Entry<String, AppItem> entry : set ) {
					AppItem appItem = entry.getValue();
					String key = entry.getKey();
					if ( appItem.getPackageName().equals(components[1]) ) {
						controller.appMap.remove(key);
					}
				}
				updateApplist = true;

			} else if (Intent.ACTION_PACKAGE_CHANGED == intent
					.getAction() || (Intent.ACTION_PACKAGE_ADDED == intent
					.getAction() && !replacing)) {
				Log.i("EasyLauncher.EasyController", intent.getAction()+ " has been called for "+components[1]);
				// Before the apps are loaded nothing is merged and no update is broadcast.
				if(controller.isAppsLoaded()) {

					if(details != null && !details.isEmpty()){
						LauncherUtils.updateAppList(controller.getApplicationContext(), controller.appMap, details);
						updateApplist = true;
					}
				}
			}
			else
			{
				// Reached by a replacing add and by any action other than removed, changed or
				// added.
				controller.reloadApps();
			}
			if (updateApplist)
			{
				Intent updateIntent=new Intent();
	            updateIntent.setAction(EasyController.listUpdateAction);
	            controller.sendBroadcast(updateIntent);
			}
		}
	}
}
