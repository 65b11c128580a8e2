/*
 * Handles touches on the point view: pressing hides it, stops its animation and notifies the
 * animator's listener; moving or lifting shows it again.
 */
package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.View;

class PointTouchListener implements View.OnTouchListener {
	
	final PointAnimator animator;
	
	PointTouchListener (PointAnimator animator) {
		
		this.animator = animator;
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			v.setAlpha(0);
			v.clearAnimation();

			if (animator.listener != null) {
				
				animator.listener.onPointTouched();
				
			}

		}
		
        if (event.getAction() == MotionEvent.ACTION_UP) {
        	
        	v.setAlpha(1);
        	
        }
        
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
        	
        	v.setAlpha(1);
        	
        }

		// Returning false leaves the event to the view's own touch handling.
		return false;
	}
}
