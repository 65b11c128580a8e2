/*
 * Notified by PointTouchListener when the point view is pressed down.
 */
package com.sec.android.app.easylauncher;

public interface PointListener {

	public void onPointTouched();
	
}
