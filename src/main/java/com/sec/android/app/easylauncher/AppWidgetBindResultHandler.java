package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** Handler for result of requests to allow an app access to create a widget. */
 class AppWidgetBindResultHandler implements ActivityResultListener {

	final AppWidgetBinder binder;
	final WidgetBindCallback callback;
	final int widgetId;

	AppWidgetBindResultHandler(AppWidgetBinder binder,
			                      WidgetBindCallback callback, int widgetId) {
		this.binder = binder;
		this.callback = callback;
		this.widgetId = widgetId;
	}

	/** Processes the result of requests to ask permission to allow widget use. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.d("AppWidgetBinder", "allocateBindNew sdata : " + data );
		// Only request code 2 is accepted. Any other code throws instead of reaching the binder.
		if (requestCode == 2) {
			// Every result other than RESULT_OK, cancel included, takes the failure path with the
			// same widget id.
			if (resultCode == Activity.RESULT_OK) {
				binder.allocateBindNew(callback, widgetId);
			} else {
				binder.handleBindFailure(callback, widgetId);
			}
		} else {
			throw new IllegalArgumentException("AppWidgetBinder.allocateBindNew: " +
	                "invalid requestCode");
		}
	}
}
