package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

// This class implements the AdapterView.OnItemClickListener interface to handle
// the user clicking on an item in the AlphabeticalListViewActivity. When an item is
// clicked and there is no calling activity, the onItemClick method retrieves the app
// item that was clicked and starts the main activity of the app.
// Otherwise it takes the item out of the adapter, places it at the edit position from
// the intent, returns the result to the calling activity and, unless in help mode,
// hands the item to the EasyController.
class AppItemClickListener2 implements AdapterView.OnItemClickListener {

    final AlphabeticalListViewActivity activity;

    AppItemClickListener2(AlphabeticalListViewActivity alphabeticalListViewActivity) {
        activity = alphabeticalListViewActivity;
    }

    @Override   
    public void onItemClick(AdapterView adapterView, View view, int itemPosition, long id) {
        // Clicks are ignored until the activity has an adapter.
        if (activity.adapter != null) {
            // No calling activity means the list was started without a result request, so a click
            // simply launches the app.
            if (activity.getCallingActivity() == null) {
                AppItem appItem = activity.adapter.getAppItem(itemPosition);

                Intent intent = new Intent();

                intent.setComponent(appItem.getComponentName());

                LauncherUtils.startMainActivity(intent, activity);
            } else {
                // The default of -1 means no slot to fill. Without a slot, the click does nothing.
                int editPosition = activity.getIntent().getIntExtra("EditPosition", -1);
                activity.helpMode = activity.getIntent().getBooleanExtra("HelpMode", false);

                if (editPosition != -1) {
                    // The item is taken out of the list, so the same app cannot be picked again
                    // from it.
                    AppItem appItem = activity.adapter.removeItem(itemPosition);

                    appItem.setPosition(editPosition);

                    activity.saveAppScreen(appItem);

                    Intent intent = new Intent();

                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();

                    Log.d("EasyLauncher.AlphabeticalListViewActivity", "mHelpRunning : " + activity.helpMode);

                    // In help mode the controller is not told to remove the entry.
                    if (!activity.helpMode) {
                        EasyController easyController = (EasyController)activity.getApplicationContext();

                        easyController.removeAppEntry(appItem);
                    }
                }
            }
        }
    }
}
