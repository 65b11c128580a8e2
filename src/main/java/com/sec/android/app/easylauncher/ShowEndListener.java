package com.sec.android.app.easylauncher;

import android.view.animation.Animation;

class ShowEndListener implements Animation.AnimationListener {
	
	final PointAnimator animator;
	
	ShowEndListener(PointAnimator pointanimator) {
		
		animator = pointanimator;
		
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		
		// Once the show animation ends, the fade-and-flash cycle begins.
		PointAnimator.pointView.startAnimation(animator.fadeAnimation);
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
}
