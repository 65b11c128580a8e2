/*
 * Handles a tap on a grid cell, reading the cell's AppItem from the view tag. Outside edit mode,
 * an empty cell with no component opens the app list and a filled cell launches its component. In
 * edit mode, a filled cell opens the remove dialog. In help mode, taps are filtered first and
 * launching is skipped.
 */
package com.sec.android.app.easylauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

class AppClickListener implements AdapterView.OnItemClickListener {

    final AppFragment fragment;
    AppClickListener(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppItem info = (AppItem) view.getTag();
        view.setAlpha(1.0f);
        ComponentName componentName = null;

        if (info != null) {
            componentName = info.getComponentName();
        }

        // Help-mode filter: while editing, taps stop once the remove step is done or when they
        // land past the loaded apps. Otherwise only the empty cell at loadedCount passes; for
        // example, with 3 loaded apps only position 3 goes through.
        if (fragment.getLauncher().isHelpMode()) {
            if (fragment.isEditMode()) {
                if (Launcher.helpRemoveDone ||
                        position > (fragment.appsManager.loadedCount - 1)) {
                    return;
                }
            } else {
                if (!(position == fragment.appsManager.loadedCount &&
                        componentName == null)) {
                    return;
                }
            }
        }

        fragment.editPosition = position;
        if (fragment.isEditMode()) {
            // isDialogOpen stops repeated taps from opening a second remove dialog.
            if (componentName != null && !fragment.isDialogOpen) {
                fragment.isDialogOpen = true;
                fragment.showRemoveDialog();
            }
        } else {
            if (componentName == null) {
                fragment.showAppList();
            } else {
                if (!fragment.getLauncher().isHelpMode()) {
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    LauncherUtils.startMainActivity(intent, fragment.getContext());
                }
            }
        }
    }
}
