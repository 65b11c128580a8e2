/*
 * Cancel button of the remove-widget dialog: it clears dialogOpen and cancels, leaving
 * selectedWidget and the frames unchanged.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

/**
 * @category do not remove widget
 */
class RemoveWidgetCancelListener implements DialogInterface.OnClickListener {
	final MainFragment mainFragment;
	RemoveWidgetCancelListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    mainFragment.dialogOpen = false;
	    dialog.cancel();
	}
}
