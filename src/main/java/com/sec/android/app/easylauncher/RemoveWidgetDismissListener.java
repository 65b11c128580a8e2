/*
 * Clears dialogOpen whenever the remove-widget dialog closes, including closes without a button
 * press.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

class RemoveWidgetDismissListener implements DialogInterface.OnDismissListener{
	final MainFragment mainFragment;
	RemoveWidgetDismissListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	    mainFragment.dialogOpen = false;
	}
}
