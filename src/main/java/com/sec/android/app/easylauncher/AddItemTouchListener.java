package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.easylauncher.apps.AppItem;

class AddItemTouchListener implements android.view.View.OnTouchListener {
	final AppsGridAdapter gridAdapter;

	AddItemTouchListener(AppsGridAdapter adapter) {
		gridAdapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		AppItem item = (AppItem)view.getTag();
		// Consumes only ACTION_DOWN, and only for untagged views, items without a component,
		// or items that are not new apps.
		return event.getAction() == MotionEvent.ACTION_DOWN && (item != null && (item.getComponentName() == null || !item.isNewApp()) || item == null);
	}
}
