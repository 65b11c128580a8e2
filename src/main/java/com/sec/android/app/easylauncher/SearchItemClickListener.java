/*
 * Handles a tap in the search results. When the search screen was not started for a result, it
 * launches the tapped app. When it was started for a result with an EditPosition extra, the tapped
 * app gets that cell, is added to the screen, is returned as RESULT_OK and is removed from the
 * application's app entries.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AppItem appItem;
        Intent intent;
        // getCallingActivity is non-null only when the screen was started with
        // startActivityForResult.
        if (this.activity.getCallingActivity() == null) {
            // The tap position indexes the adapter's current items directly.
            appItem = (AppItem) this.activity.appsAdapter.items.get(position);
            intent = new Intent();
            intent.setComponent(appItem.getComponentName());
            LauncherUtils.startMainActivity(intent, this.activity);
            return;
        }
        Intent parentIntent = this.activity.getIntent();
        int editPos = parentIntent.getIntExtra("EditPosition", -1);
        // -1 is the default for a missing extra, and in that case the tap does nothing.
        if (editPos != -1) {
            ((InputMethodManager) this.activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
            appItem = (AppItem) this.activity.appsAdapter.items.get(position);
            appItem.setPosition(editPos);
            this.activity.addAppToScreen(appItem);
            intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
            // finish only asks for the activity to close, so the entry removal after it still runs
            // in this call.
            this.activity.finish();
            ((EasyController) this.activity.getApplicationContext()).removeAppEntry(appItem);
        }
    }
}
