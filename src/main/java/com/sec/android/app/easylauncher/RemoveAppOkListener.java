/*
 * OK button of the remove-app dialog. It calls startEdit on the tapped slot, refreshes the grid,
 * then asks the application to load apps if it has not yet.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

class RemoveAppOkListener implements DialogInterface.OnClickListener {
	final MainFragment mainFragment;
	RemoveAppOkListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    mainFragment.dialogOpen = false;
	    mainFragment.appStore.startEdit(mainFragment.editPosition);
	    
	    // The context is filled from the launcher's application context, because the cast below
	    // needs the application object.
	    if(mainFragment.context == null)
			   mainFragment.context = mainFragment.getLauncher()
	                    .getApplicationContext();
	    
	    mainFragment.appAdapter.notifyDataSetChanged();
	    
	    // The cast assumes the application class is EasyController.
	    if (!((EasyController) mainFragment.context).isAppsLoaded()) {
	        ((EasyController) mainFragment.context).startLoadingApps();
        }
	}
}
