package com.sec.android.app.easylauncher;

/**
 * Receives scroll updates as an x value and an offsetX value.
 */
public interface ScrollListener {
	public void onScrolled(int x, int offsetX);
}
