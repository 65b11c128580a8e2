/*
 * Broadcast receiver that refreshes the fragment's views on every intent it gets, without reading
 * the intent's action or extras.
 */
package com.sec.android.app.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentReceiver extends BroadcastReceiver {

    final AppFragment fragment;

    FragmentReceiver(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshViews();
    }
}
