package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final Launcher launcher;

    DrawerToggle(Launcher launcher, Activity activity, DrawerLayout drawerLayout, int i, int i2, int i3) {
        super(activity, drawerLayout, i, i2, i3);
        this.launcher = launcher;
    }

    @Override
    public void onDrawerOpened(View view) {
        Log.d("EasyLauncher.Launcher", "onDrawerOpened ----");
        super.onDrawerOpened(view);
        this.launcher.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view) {
        Log.d("EasyLauncher.Launcher", "onDrawerClosed ----");
        super.onDrawerClosed(view);
        this.launcher.invalidateOptionsMenu();
        // Edit mode is re-entered after closing. Otherwise lock mode 0 (LOCK_MODE_UNLOCKED) lets
        // the drawer be swiped again.
        if (Launcher.editMode) {
            this.launcher.setEditMode(true);
        } else {
            this.launcher.drawerLayout.setDrawerLockMode(0);
        }
    }
}
