/*
 * Handles a tap on a grid cell. In edit mode it offers to remove the tapped app; otherwise it
 * launches the app, or opens the app list when the cell holds no app. The tapped position is
 * stored on the fragment first, because the removal dialog and the app list both act on that slot.
 */
package com.sec.android.app.easylauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final MainFragment mainFragment;
	AppItemClickListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Stored before any branch, because the remove dialog's OK handler (through startEdit) and
        // openAppList (as the EditPosition extra) both read editPosition later.
        mainFragment.editPosition = position;
        AppItem app = (AppItem)view.getTag();
        ComponentName launchTarget = null;


        // Taps on invisible cells are ignored entirely, and neither the alpha reset nor the edit
        // position stored above has any further effect for them.
        if (view.getVisibility() != View.INVISIBLE) {
            view.setAlpha(1);
            if (app != null)
                launchTarget = app.getComponentName();

            if (mainFragment.isEditing() == true) {
                // dialogOpen stops a repeated tap from stacking a second dialog. Only apps whose
                // isNewApp returns true can be removed this way; other apps ignore taps in edit
                // mode.
                if (launchTarget != null && mainFragment.dialogOpen == false) {
                    if (app.isNewApp()) {
                        mainFragment.dialogOpen = true;
                        mainFragment.showRemoveAppDialog();
                    }
                }
            } else {
                // A cell with no AppItem tag, or an item with no component, counts as an empty
                // slot; tapping it opens the list for choosing an app.
                if (launchTarget == null) {
                    mainFragment.openAppList();
                } else {
                    if (app.getTitle() != null || app.getPackageName() != null) {
                    	Intent appIntent = new Intent();
                    	appIntent.setComponent(app.getComponentName());
                        LauncherUtils.startMainActivity(appIntent, mainFragment.getLauncher());
                    }
                }
            }
        }
    }
}
