package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

/**
 * @category remove widget
 */
class RemoveWidgetOkListener implements DialogInterface.OnClickListener {
	final MainFragment mainFragment;
	RemoveWidgetOkListener(MainFragment main) {
		this.mainFragment = main;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    mainFragment.dialogOpen = false;
	    
	    // The span is read before removal because releaseWidget needs it afterwards.
	    int widgetSpan = mainFragment.selectedWidget.getSpanX();

	    mainFragment.appStore.removeWidget(mainFragment.selectedWidget);
	    mainFragment.getWidgetStore().releaseWidget(mainFragment.selectedWidget, widgetSpan);
	        
	    // Rebinds every frame so the freed slot shows the add layout.
	    mainFragment.updateWidgets();
	    
	}
}
