/*
 * Starts the fade on the shared point view when the show animation ends, the first link in the
 * point animation chain.
 */
package com.sec.android.app.easylauncher;

import android.view.animation.Animation;

class ShowEndListener implements Animation.AnimationListener {
	
	final PointAnimator animator;
	
	ShowEndListener(PointAnimator animator) {
		
		this.animator = animator;
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		PointAnimator.pointView.startAnimation(animator.fadeAnimation);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
