/*
 * Handles a click on the slot dialog for fragment.editPosition: in help mode the slot becomes an
 * add placeholder again, otherwise editing starts there and apps load if not loaded yet.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

class AppsDialogClickListener implements DialogInterface.OnClickListener {
	final AppFragment fragment;

	AppsDialogClickListener(AppFragment appFragment) {
		fragment = appFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.isDialogOpen = false;
		if (fragment.getLauncher().isHelpMode()) {
			fragment.getLauncher().setHelpRemoveDone(true);
			// resetItem changes only the item, so the refresh that follows is what redraws the
			// slot.
			fragment.adapter.resetItem(fragment.editPosition);
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.appsManager.startEdit(fragment.editPosition);
			fragment.adapter.notifyDataSetChanged();
			if (!((EasyController) fragment.appContext).isAppsLoaded()) {
				((EasyController) fragment.appContext).startLoadingApps();
			}
		}
	}
}
