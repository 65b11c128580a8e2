package com.sec.android.app.easylauncher;

/**
 * Interface for the callback of @ref AppWidgetBinder for the binding-services.
 */
 public interface WidgetBindCallback {

	abstract void onBindFailed();

	/**
	 * Receives the app widget id that is now bound.
	 */
	abstract void onBindSucceeded(int appWidgetId);
}
