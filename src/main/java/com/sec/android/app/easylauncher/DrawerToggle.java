/*
 * Drawer toggle that rebuilds the launcher's options menu each time the drawer opens or closes. On
 * close, it also restores the drawer lock that matches edit mode.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final Launcher launcher;

    DrawerToggle(Launcher launcher, Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.launcher = launcher;
    }

    @Override
    public void onDrawerOpened(View view) {
        Log.d("EasyLauncher.Launcher", "onDrawerOpened ----");
        // The base class updates its own open state first, so the menu is rebuilt after the toggle
        // already reflects the open drawer.
        super.onDrawerOpened(view);
        // Makes the activity prepare its options menu again for the new drawer state.
        this.launcher.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view) {
        Log.d("EasyLauncher.Launcher", "onDrawerClosed ----");
        // The base state update runs before the menu refresh and the lock change, as in
        // onDrawerOpened.
        super.onDrawerClosed(view);
        this.launcher.invalidateOptionsMenu();
        // Edit mode is re-entered after closing. Otherwise unlocking lets the drawer be swiped
        // again.
        if (Launcher.editMode) {
            this.launcher.setEditMode(true);
        } else {
            // Outside edit mode, the drawer can be swiped open again.
            this.launcher.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
}
