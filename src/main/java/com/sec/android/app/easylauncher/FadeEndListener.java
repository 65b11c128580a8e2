/*
 * Links the point animation chain: when the fade ends, the flash starts on the shared point view.
 */
package com.sec.android.app.easylauncher;

import android.view.animation.Animation;

class FadeEndListener implements Animation.AnimationListener {
	
	final PointAnimator animator;
	
	FadeEndListener(PointAnimator animator) {
		
		this.animator = animator;
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		// FlashEndListener decides whether another fade follows this flash.
		PointAnimator.pointView.startAnimation(animator.flashAnimation);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
