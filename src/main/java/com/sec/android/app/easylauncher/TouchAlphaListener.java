package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.easylauncher.apps.AppItem;

class TouchAlphaListener implements android.view.View.OnTouchListener {
	final AppsGridAdapter gridAdapter;

	TouchAlphaListener(AppsGridAdapter appsgridadapter) {
		gridAdapter = appsgridadapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		AppItem item = (AppItem)view.getTag();
		// This reduces to four cases: no item, a null title, the more-apps title, or an item that
		// has a component.
		if (item == null || item.getTitle() == null || item.getTitle().equals(gridAdapter.context.getString(R.string.easy_launcher_appfragment_more_apps)) || (item == null || item.getComponentName() != null) && item != null) {
			gridAdapter.selectedView = view;
			// Action 0 is down. Alpha is 0.4 while pressed and returns to 1.0 on any other action.
			if (motionevent.getAction() == 0)
				gridAdapter.selectedView.setAlpha(0.4F);
			else
				gridAdapter.selectedView.setAlpha(1.0F);
		}
		// Always false, so click handling still runs.
		return false;
	}
}
