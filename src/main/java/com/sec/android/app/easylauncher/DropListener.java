package com.sec.android.app.easylauncher;

/**
 * Receives the point where a dragged item is released (see EasyContentLayout).
 */
public interface DropListener {
	public void onDropped(int dropX, int dropY);
}
