/*
 * Callback run by AddViewRunnable just before the drag image joins the window.
 */
package com.sec.android.app.easylauncher;

public interface ContentListener {
	public void onContentAdded();
}
