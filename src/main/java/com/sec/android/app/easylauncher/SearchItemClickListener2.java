package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

// Handles the click event on a search result item in the
// AlphabeticalSearchListViewActivity.
// If the calling activity is null, the main activity of the app
// corresponding to the clicked item is launched.
// If the calling activity is not null, the position of the item
// to edit and the helpMode flag are read from the intent.
// If the position is not -1, the keyboard is hidden, the app item is taken from
// the adapter, given the position and loaded, and the activity finishes.
// If helpMode is not enabled, the app item is also handed to the easy controller.
class SearchItemClickListener2 implements AdapterView.OnItemClickListener {

    final AlphabeticalSearchListViewActivity activity;

    SearchItemClickListener2(AlphabeticalSearchListViewActivity alphabeticalSearchListViewActivity) {
        activity = alphabeticalSearchListViewActivity;
    }

    @Override   
    public void onItemClick(AdapterView adapterView, View view, int itemPosition, long id) {
        // The clicked position indexes items, the filtered results, not the full app list.
        if (activity.getCallingActivity() == null) {
            AppItem appItem = (AppItem)activity.adapter.items.get(itemPosition);

            Intent intent = new Intent();

            intent.setComponent(appItem.getComponentName());

            LauncherUtils.startMainActivity(intent, activity);
        } else {
            // The default of -1 means no slot to fill. Without a slot, the click does nothing.
            int editPosition = activity.getIntent().getIntExtra("EditPosition", -1);
            activity.helpMode = activity.getIntent().getBooleanExtra("HelpMode", false);

            if (editPosition != -1) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");

                // The keyboard is hidden before finishing, so it does not stay up over the caller.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Unlike removeItem, this leaves the item in items.
                AppItem appItem = (AppItem)activity.adapter.items.get(itemPosition);

                appItem.setPosition(editPosition);

                activity.saveAppScreen(appItem);

                Intent intent = new Intent();

                activity.setResult(Activity.RESULT_OK, intent);

                activity.finish();

                // In help mode the controller is not told to remove the entry.
                if (!activity.helpMode) {
                    EasyController easyController = (EasyController)activity.getApplicationContext();

                    easyController.removeAppEntry(appItem);
                }
            }
        }
    }
}
