package com.sec.android.app.easylauncher;

/**
 * Interface for the callback of @ref AppWidgetBinder for the binding-services.
 */
 public interface WidgetBindCallback {

	abstract void onBindSucceeded();

	/**
	 * Receives the id of the widget whose binding was released.
	 */
	abstract void onBindReleased(int widgetId);
}
