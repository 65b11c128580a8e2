/*
 * Cancel button of the remove-app dialog: it clears dialogOpen so later taps can open a dialog,
 * then cancels without removing anything.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

class RemoveAppCancelListener implements DialogInterface.OnClickListener {
	final MainFragment mainFragment;
	RemoveAppCancelListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    mainFragment.dialogOpen = false;
	    // Cancelling also dismisses the dialog, so RemoveAppDismissListener runs afterwards as
	    // well.
	    dialog.cancel();
	}
}
