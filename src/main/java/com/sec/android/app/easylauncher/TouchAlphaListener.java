/*
 * Dims a grid item to 0.4 alpha while pressed and records it as the adapter's selected view.
 */
package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.easylauncher.apps.AppItem;

class TouchAlphaListener implements android.view.View.OnTouchListener {
	final AppsGridAdapter gridAdapter;

	TouchAlphaListener(AppsGridAdapter adapter) {
		gridAdapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		AppItem item = (AppItem)view.getTag();
		// Passes for untagged views, items without a title, the more apps tile and items with a
		// component; other items are left alone.
		if (item == null || item.getTitle() == null || item.getTitle().equals(gridAdapter.context.getString(R.string.easy_launcher_appfragment_more_apps)) || (item == null || item.getComponentName() != null) && item != null) {
			gridAdapter.selectedView = view;
			// Alpha is 0.4 while pressed and returns to 1.0 on any other action.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				gridAdapter.selectedView.setAlpha(0.4F);
			else
				gridAdapter.selectedView.setAlpha(1.0F);
		}
		// Returning false leaves the event unconsumed so clicks still reach the view.
		return false;
	}
}
