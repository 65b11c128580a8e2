package com.sec.android.app.easylauncher;

import android.database.ContentObserver;
import android.os.Handler;

class FavoritesObserver extends ContentObserver {
    final Launcher launcher;

    FavoritesObserver(Launcher launcher, Handler handler) {
        super(handler);
        this.launcher = launcher;
    }

    /**
     * Badges are reloaded before fragments refresh, so the fragments see the new data. Each step
     * is skipped when its object is null.
     */
    @Override
    public void onChange(boolean selfChange) {
        if (this.launcher.badgeCounts != null) {
            this.launcher.badgeCounts.reload();
        }
        if (this.launcher.pagerAdapter != null) {
            if (this.launcher.pagerAdapter.mainFragment != null) {
                this.launcher.pagerAdapter.mainFragment.refreshGrid();
            }
            if (this.launcher.pagerAdapter.appFragments != null) {
                for (AppFragment fragment : this.launcher.pagerAdapter.appFragments) {
                    if (fragment != null) {
                        fragment.postRefresh();
                    }
                }
            }
        }
    }
}
