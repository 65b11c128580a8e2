/*
 * On every drag move, marks the delete bar as hit when the point is inside it and resets it
 * otherwise.
 */
package com.sec.android.app.easylauncher;

class DragBarListener implements DragListener {
	final DeleteDragBar bar;

	DragBarListener(DeleteDragBar dragBar)
	{
		this.bar = dragBar;
		}

	@Override
	public void onDragMoved(int x, int y)
	{
		if(bar.hitTest(x, y)) {
			bar.setState(true, true, false);
		}
		else {
			bar.reset();
		}
	}
}
