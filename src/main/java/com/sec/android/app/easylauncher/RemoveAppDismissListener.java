/*
 * Clears dialogOpen whenever the remove-app dialog closes, including closes that bypass both
 * buttons, such as the back key.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

class RemoveAppDismissListener implements DialogInterface.OnDismissListener{
	final MainFragment mainFragment;
	RemoveAppDismissListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	    mainFragment.dialogOpen = false;
	}
}
