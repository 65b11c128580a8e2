package com.sec.android.app.easylauncher;

import android.view.animation.Animation;

class FadeEndListener implements Animation.AnimationListener {
	
	final PointAnimator animator;
	
	FadeEndListener(PointAnimator pointanimator) {
		
		animator = pointanimator;
		
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		
		// Runs when fadeAnimation ends, so a flash follows each fade.
		PointAnimator.pointView.startAnimation(animator.flashAnimation);
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
}
