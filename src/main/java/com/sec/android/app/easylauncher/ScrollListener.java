package com.sec.android.app.easylauncher;

/**
 * Receives the point where a dragged item is released (see EasyContentLayout).
 */
public interface ScrollListener {
	public void onScrolled(int dropX, int dropY);
}
