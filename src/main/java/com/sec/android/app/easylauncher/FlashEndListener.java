/*
 * Counts flash starts and, after each flash, starts another fade until the second flash has run,
 * so the chain ends as show, fade, flash, fade, flash.
 */
package com.sec.android.app.easylauncher;

import android.view.animation.Animation;

class FlashEndListener implements Animation.AnimationListener {
	
	final PointAnimator animator;
	
	FlashEndListener(PointAnimator animator) {
		
		this.animator = animator;
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {

		if(animator.animationCount!=2) {
			  
			PointAnimator.pointView.startAnimation(animator.fadeAnimation);
			
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
		animator.animationCount++;
		
	}

}
