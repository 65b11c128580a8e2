package com.sec.android.app.easylauncher;

import com.sec.android.app.easylauncher.apps.AppItem;

import java.util.ArrayList;

class ClearItemsTask implements Runnable {

    final AppFragment fragment;
    ClearItemsTask(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        // Null slots are skipped; afterwards items is null, so later readers must check for
        // null.
        for (AppItem item : (ArrayList<AppItem>) fragment.items) {
            if (item != null) {
                item.clear();
            }
        }
        fragment.items = null;
    }
}
