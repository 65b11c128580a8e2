package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.easylauncher.apps.AppItem;

class AddItemTouchListener implements android.view.View.OnTouchListener {
	final AppsGridAdapter gridAdapter;

	AddItemTouchListener(AppsGridAdapter appsgridadapter) {
		gridAdapter = appsgridadapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		AppItem item = (AppItem)view.getTag();
		// Consumes only action 0 (down), and only for untagged views, items without a component,
		// or items that are not new apps.
		return motionevent.getAction() == 0 && (item != null && (item.getComponentName() == null || !item.isNewApp()) || item == null);
	}
}
