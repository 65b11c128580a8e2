/*
 * OK button of the remove-widget dialog. It removes selectedWidget from the app store, releases
 * its host id, then rebinds every frame so the emptied one shows the add layout. selectedWidget
 * was set by selectWidgetFrame when the frame was tapped.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

/**
 * @category remove widget
 */
class RemoveWidgetOkListener implements DialogInterface.OnClickListener {
	final MainFragment mainFragment;
	RemoveWidgetOkListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    mainFragment.dialogOpen = false;
	    
	    // The id is read before removal because releaseWidget needs it afterwards.
	    int appWidgetId = mainFragment.selectedWidget.getAppWidgetId();

	    mainFragment.appStore.removeWidget(mainFragment.selectedWidget);
	    mainFragment.getWidgetStore().releaseWidget(mainFragment.selectedWidget, appWidgetId);
	        
	    mainFragment.updateWidgets();
	    
	}
}
