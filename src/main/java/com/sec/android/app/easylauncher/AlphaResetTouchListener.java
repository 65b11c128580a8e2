/*
 * Restores full opacity to the grid's selected item view when a touch ends or is cancelled, so an
 * item dimmed while pressed does not stay faded; a touch-down changes nothing.
 */
package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.View;

class AlphaResetTouchListener implements View.OnTouchListener{

	final MainFragment mainFragment;
	AlphaResetTouchListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    // Nothing to do 
		} else if ((event.getAction() == MotionEvent.ACTION_UP) || 
				(event.getAction() == MotionEvent.ACTION_CANCEL)) {
			if(mainFragment.appAdapter != null &&  mainFragment.appAdapter.getSelectedView() != null)
				mainFragment.appAdapter.getSelectedView().setAlpha(1f);
		}
		// Returning false leaves every event unconsumed, so the grid still runs its own click,
		// long-click and scrolling handling after this listener.
		return false;
	}
}
