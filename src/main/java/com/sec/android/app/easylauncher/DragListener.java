/*
 * Receives the pointer position on each drag move; DragBarListener implements it.
 */
package com.sec.android.app.easylauncher;

public interface DragListener {
	public void onDragMoved(int x, int y);
}
